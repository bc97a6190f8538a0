/*
 * Tab page that only inflates a fixed layout. newInstance is the factory for it and puts the tab
 * position into the arguments Bundle.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uz.standart.shtrixcode.standartuzshtrixcode.R;

/**
 * Tab page of links; UsefulDataActivity.shareOnClick opens them.
 */
public class UsefulLinksFragment extends Fragment {

    private static final String TAB_POSITION = "tab_position";

    /**
     * Arguments given through setArguments are kept when the system recreates the fragment, unlike
     * values passed to a constructor.
     */
    public static UsefulLinksFragment newInstance(int position) {
        UsefulLinksFragment fragment = new UsefulLinksFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_useful_links_layout, container, false);
    }
}

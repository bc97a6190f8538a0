/*
 * Shows one group of phone-number containers at a time, chosen from a dropdown spinner.
 * newInstance packs a tab position into the fragment arguments, and onAttach keeps the host
 * activity, which onCreateView later uses as the context for the spinner's adapter. onCreateView
 * inflates the layout, looks up fifteen LinearLayout containers into fields, fills the spinner
 * from the trusted_phone string array, and registers a listener. That listener's switch maps each
 * selected index from 0 to 14 to exactly one container made VISIBLE, while the other fourteen are
 * set GONE. The fields are shared state between onCreateView and the listener, so they are
 * assigned before the listener is registered.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import uz.standart.shtrixcode.standartuzshtrixcode.R;
import uz.standart.shtrixcode.standartuzshtrixcode.activities.UsefulDataActivity;

/**
 * Fragment whose whole screen state is which one of the fifteen container fields is visible;
 * nothing else is kept between selections.
 */
public class TrustedPhoneFragment extends Fragment {

    /**
     * Bundle key shared by newInstance, which writes it, and onCreateView, which reads it back, so
     * both sides must use this same constant.
     */
    private static final String TAB_POSITION = "tab_position";

    /**
     * Held as a field but only touched inside onCreateView, where it is looked up, given its
     * adapter and listener.
     */
    private Spinner spinner;
    /**
     * Host activity captured in onAttach; onCreateView passes it to
     * ArrayAdapter.createFromResource as the context for loading the string array and row layouts.
     */
    private UsefulDataActivity usefulDataActivity;

    /**
     * The fifteen containers below are listed in the same order as the switch cases, so the Nth
     * field here is the one shown for spinner index N (for example phoneST for 0 and phoneHokimyat
     * for 14).
     */
    private LinearLayout phoneST;
    private LinearLayout phoneOther;
    private LinearLayout phoneQomita;
    private LinearLayout phoneInspeksiya;
    private LinearLayout phoneAgentlik;
    private LinearLayout phoneQom;
    private LinearLayout phoneMarkaz;
    private LinearLayout phoneMuassasalar;
    private LinearLayout phoneAssotsatsiya;
    private LinearLayout phoneBank;
    private LinearLayout phoneKompaniya;
    private LinearLayout phoneBirlashma;
    private LinearLayout phoneJamgarma;
    private LinearLayout phoneBoshqa;
    private LinearLayout phoneHokimyat;

    /**
     * Factory that builds the fragment with its arguments already set; onCreateView calls getInt
     * on the arguments without a null check, so it relies on the fragment being created this way.
     */
    public static TrustedPhoneFragment newInstance(int position) {
        TrustedPhoneFragment fragment = new TrustedPhoneFragment();
        Bundle bundle = new Bundle();
        // Stored in the arguments Bundle rather than a field so the framework keeps it when it
        // recreates the fragment.
        bundle.putInt(TAB_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs before onCreateView in the fragment lifecycle, which is why usefulDataActivity is
     * already set when the adapter is built there.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a UsefulDataActivity; attaching the fragment to any
        // other context throws ClassCastException here.
        usefulDataActivity = (UsefulDataActivity) context;
    }

    /**
     * Builds the view each time the fragment's view is created, reassigning every container field
     * so the listener always works on the current view hierarchy.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments returns null unless setArguments was called, so creation through
        // newInstance is a precondition for the next line.
        Bundle args = getArguments();
        // The value read here lives only in this local; the listener's own position parameter
        // shadows the name, so the tab position plays no part in choosing a container.
        int position = args.getInt(TAB_POSITION);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        View view = inflater.inflate(R.layout.fragment_trusted_phones_layout, container, false);

        // Every container id must exist in fragment_trusted_phones_layout; a missing one leaves
        // its field null and the first setVisibility call on it throws once the spinner reports a
        // selection.
        phoneST = view.findViewById(R.id.phone_container_st);
        phoneOther = view.findViewById(R.id.phone_container_other);
        phoneQomita = view.findViewById(R.id.phone_container_qomitalar);
        phoneInspeksiya = view.findViewById(R.id.phone_container_inspeksiya);
        phoneAgentlik = view.findViewById(R.id.phone_container_agentlik);
        phoneQom = view.findViewById(R.id.phone_container_qom);
        phoneMarkaz = view.findViewById(R.id.phone_container_markazlar);
        phoneMuassasalar = view.findViewById(R.id.phone_container_muassasalar);
        phoneAssotsatsiya = view.findViewById(R.id.phone_container_assotsatsiya);
        phoneBank = view.findViewById(R.id.phone_container_bank);
        phoneKompaniya = view.findViewById(R.id.phone_container_kompaniya);
        phoneBirlashma = view.findViewById(R.id.phone_container_birlashmalar);
        phoneJamgarma = view.findViewById(R.id.phone_container_jamgarma);
        phoneBoshqa = view.findViewById(R.id.phone_container_boshqa);
        phoneHokimyat = view.findViewById(R.id.phone_container_hokimyat);


        // The spinner id must also exist in the inflated layout, or the setAdapter call below
        // fails with a NullPointerException.
        spinner = view.findViewById(R.id.spinner_trusted_phone);
        // Builds one spinner row per entry of the trusted_phone array; the order of those entries
        // must match the switch below, since the listener sees only the index, not the text.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(usefulDataActivity,
                R.array.trusted_phone, android.R.layout.simple_spinner_item);

        // Sets the row layout used in the open dropdown list, separate from simple_spinner_item,
        // which draws the closed spinner.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // After this the spinner holds the array entries and index 0 is its current selection
        // until the user picks another.
        spinner.setAdapter(adapter);
        spinner.setGravity(4);

        // Registered after every container field is assigned, so no case can hit an unset field;
        // the anonymous class reads the fragment's fields directly rather than copies.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each case writes all fifteen containers, so the result never depends on what was
                // visible before; an index above 14 matches no case and leaves the current
                // visibility as it was.
                switch (position) {
                    // Index 0, the first array entry, shows only phoneST.
                    case 0:
                        // GONE rather than INVISIBLE on the others, so hidden containers take no
                        // space and the visible one moves to their place in the layout.
                        phoneST.setVisibility(View.VISIBLE);
                        phoneOther.setVisibility(View.GONE);
                        phoneQomita.setVisibility(View.GONE);
                        phoneInspeksiya.setVisibility(View.GONE);
                        phoneAgentlik.setVisibility(View.GONE);
                        phoneQom.setVisibility(View.GONE);
                        phoneMarkaz.setVisibility(View.GONE);
                        phoneMuassasalar.setVisibility(View.GONE);
                        phoneAssotsatsiya.setVisibility(View.GONE);
                        phoneBank.setVisibility(View.GONE);
                        phoneKompaniya.setVisibility(View.GONE);
                        phoneBirlashma.setVisibility(View.GONE);
                        phoneJamgarma.setVisibility(View.GONE);
                        phoneBoshqa.setVisibility(View.GONE);
                        phoneHokimyat.setVisibility(View.GONE);

                        break;
                    // Index 1 shows only phoneOther; each later case follows the same pattern,
                    // moving the single VISIBLE one field down the list.
                    case 1:
                        phoneST.setVisibility(View.GONE);
                        phoneOther.setVisibility(View.VISIBLE);
                        phoneQomita.setVisibility(View.GONE);
                        phoneInspeksiya.setVisibility(View.GONE);
                        phoneAgentlik.setVisibility(View.GONE);
                        phoneQom.setVisibility(View.GONE);
                        phoneMarkaz.setVisibility(View.GONE);
                        phoneMuassasalar.setVisibility(View.GONE);
                        phoneAssotsatsiya.setVisibility(View.GONE);
                        phoneBank.setVisibility(View.GONE);
                        phoneKompaniya.setVisibility(View.GONE);
                        phoneBirlashma.setVisibility(View.GONE);
                        phoneJamgarma.setVisibility(View.GONE);
                        phoneBoshqa.setVisibility(View.GONE);
                        phoneHokimyat.setVisibility(View.GONE);

                        break;
                    // Index 2 shows only phoneQomita.
                    case 2:
                        phoneST.setVisibility(View.GONE);
                        phoneOther.setVisibility(View.GONE);
                        phoneQomita.setVisibility(View.VISIBLE);
                        phoneInspeksiya.setVisibility(View.GONE);
                        phoneAgentlik.setVisibility(View.GONE);
                        phoneQom.setVisibility(View.GONE);
                        phoneMarkaz.setVisibility(View.GONE);
                        phoneMuassasalar.setVisibility(View.GONE);
                        phoneAssotsatsiya.setVisibility(View.GONE);
                        phoneBank.setVisibility(View.GONE);
                        phoneKompaniya.setVisibility(View.GONE);
                        phoneBirlashma.setVisibility(View.GONE);
                        phoneJamgarma.setVisibility(View.GONE);
                        phoneBoshqa.setVisibility(View.GONE);
                        phoneHokimyat.setVisibility(View.GONE);

                        break;
                    // Index 3 shows only phoneInspeksiya.
                    case 3:
                        phoneST.setVisibility(View.GONE);
                        phoneOther.setVisibility(View.GONE);
                        phoneQomita.setVisibility(View.GONE);
                        phoneInspeksiya.setVisibility(View.VISIBLE);
                        phoneAgentlik.setVisibility(View.GONE);
                        phoneQom.setVisibility(View.GONE);
                        phoneMarkaz.setVisibility(View.GONE);
                        phoneMuassasalar.setVisibility(View.GONE);
                        phoneAssotsatsiya.setVisibility(View.GONE);
                        phoneBank.setVisibility(View.GONE);
                        phoneKompaniya.setVisibility(View.GONE);
                        phoneBirlashma.setVisibility(View.GONE);
                        phoneJamgarma.setVisibility(View.GONE);
                        phoneBoshqa.setVisibility(View.GONE);
                        phoneHokimyat.setVisibility(View.GONE);

                        break;
                    // Index 4 shows only phoneAgentlik.
                    case 4:
                        phoneST.setVisibility(View.GONE);
                        phoneOther.setVisibility(View.GONE);
                        phoneQomita.setVisibility(View.GONE);
                        phoneInspeksiya.setVisibility(View.GONE);
                        phoneAgentlik.setVisibility(View.VISIBLE);
                        phoneQom.setVisibility(View.GONE);
                        phoneMarkaz.setVisibility(View.GONE);
                        phoneMuassasalar.setVisibility(View.GONE);
                        phoneAssotsatsiya.setVisibility(View.GONE);
                        phoneBank.setVisibility(View.GONE);
                        phoneKompaniya.setVisibility(View.GONE);
                        phoneBirlashma.setVisibility(View.GONE);
                        phoneJamgarma.setVisibility(View.GONE);
                        phoneBoshqa.setVisibility(View.GONE);
                        phoneHokimyat.setVisibility(View.GONE);

                        break;
                    // Index 5 shows only phoneQom.
                    case 5:
                        phoneST.setVisibility(View.GONE);
                        phoneOther.setVisibility(View.GONE);
                        phoneQomita.setVisibility(View.GONE);
                        phoneInspeksiya.setVisibility(View.GONE);
                        phoneAgentlik.setVisibility(View.GONE);
                        phoneQom.setVisibility(View.VISIBLE);
                        phoneMarkaz.setVisibility(View.GONE);
                        phoneMuassasalar.setVisibility(View.GONE);
                        phoneAssotsatsiya.setVisibility(View.GONE);
                        phoneBank.setVisibility(View.GONE);
                        phoneKompaniya.setVisibility(View.GONE);
                        phoneBirlashma.setVisibility(View.GONE);
                        phoneJamgarma.setVisibility(View.GONE);
                        phoneBoshqa.setVisibility(View.GONE);
                        phoneHokimyat.setVisibility(View.GONE);

                        break;
                    // Index 6 shows only phoneMarkaz.
                    case 6:
                        phoneST.setVisibility(View.GONE);
                        phoneOther.setVisibility(View.GONE);
                        phoneQomita.setVisibility(View.GONE);
                        phoneInspeksiya.setVisibility(View.GONE);
                        phoneAgentlik.setVisibility(View.GONE);
                        phoneQom.setVisibility(View.GONE);
                        phoneMarkaz.setVisibility(View.VISIBLE);
                        phoneMuassasalar.setVisibility(View.GONE);
                        phoneAssotsatsiya.setVisibility(View.GONE);
                        phoneBank.setVisibility(View.GONE);
                        phoneKompaniya.setVisibility(View.GONE);
                        phoneBirlashma.setVisibility(View.GONE);
                        phoneJamgarma.setVisibility(View.GONE);
                        phoneBoshqa.setVisibility(View.GONE);
                        phoneHokimyat.setVisibility(View.GONE);

                        break;

                    // Index 7 shows only phoneMuassasalar.
                    case 7:
                        phoneST.setVisibility(View.GONE);
                        phoneOther.setVisibility(View.GONE);
                        phoneQomita.setVisibility(View.GONE);
                        phoneInspeksiya.setVisibility(View.GONE);
                        phoneAgentlik.setVisibility(View.GONE);
                        phoneQom.setVisibility(View.GONE);
                        phoneMarkaz.setVisibility(View.GONE);
                        phoneMuassasalar.setVisibility(View.VISIBLE);
                        phoneAssotsatsiya.setVisibility(View.GONE);
                        phoneBank.setVisibility(View.GONE);
                        phoneKompaniya.setVisibility(View.GONE);
                        phoneBirlashma.setVisibility(View.GONE);
                        phoneJamgarma.setVisibility(View.GONE);
                        phoneBoshqa.setVisibility(View.GONE);
                        phoneHokimyat.setVisibility(View.GONE);

                        break;
                    // Index 8 shows only phoneAssotsatsiya.
                    case 8:
                        phoneST.setVisibility(View.GONE);
                        phoneOther.setVisibility(View.GONE);
                        phoneQomita.setVisibility(View.GONE);
                        phoneInspeksiya.setVisibility(View.GONE);
                        phoneAgentlik.setVisibility(View.GONE);
                        phoneQom.setVisibility(View.GONE);
                        phoneMarkaz.setVisibility(View.GONE);
                        phoneMuassasalar.setVisibility(View.GONE);
                        phoneAssotsatsiya.setVisibility(View.VISIBLE);
                        phoneBank.setVisibility(View.GONE);
                        phoneKompaniya.setVisibility(View.GONE);
                        phoneBirlashma.setVisibility(View.GONE);
                        phoneJamgarma.setVisibility(View.GONE);
                        phoneBoshqa.setVisibility(View.GONE);
                        phoneHokimyat.setVisibility(View.GONE);

                        break;
                    // Worked example: picking the tenth array entry gives position 9, so phoneBank
                    // becomes VISIBLE and the other fourteen, including whichever was showing
                    // before, become GONE.
                    case 9:
                        phoneST.setVisibility(View.GONE);
                        phoneOther.setVisibility(View.GONE);
                        phoneQomita.setVisibility(View.GONE);
                        phoneInspeksiya.setVisibility(View.GONE);
                        phoneAgentlik.setVisibility(View.GONE);
                        phoneQom.setVisibility(View.GONE);
                        phoneMarkaz.setVisibility(View.GONE);
                        phoneMuassasalar.setVisibility(View.GONE);
                        phoneAssotsatsiya.setVisibility(View.GONE);
                        phoneBank.setVisibility(View.VISIBLE);
                        phoneKompaniya.setVisibility(View.GONE);
                        phoneBirlashma.setVisibility(View.GONE);
                        phoneJamgarma.setVisibility(View.GONE);
                        phoneBoshqa.setVisibility(View.GONE);
                        phoneHokimyat.setVisibility(View.GONE);

                        break;
                    // Index 10 shows only phoneKompaniya.
                    case 10:
                        phoneST.setVisibility(View.GONE);
                        phoneOther.setVisibility(View.GONE);
                        phoneQomita.setVisibility(View.GONE);
                        phoneInspeksiya.setVisibility(View.GONE);
                        phoneAgentlik.setVisibility(View.GONE);
                        phoneQom.setVisibility(View.GONE);
                        phoneMarkaz.setVisibility(View.GONE);
                        phoneMuassasalar.setVisibility(View.GONE);
                        phoneAssotsatsiya.setVisibility(View.GONE);
                        phoneBank.setVisibility(View.GONE);
                        phoneKompaniya.setVisibility(View.VISIBLE);
                        phoneBirlashma.setVisibility(View.GONE);
                        phoneJamgarma.setVisibility(View.GONE);
                        phoneBoshqa.setVisibility(View.GONE);
                        phoneHokimyat.setVisibility(View.GONE);

                        break;

                    // Index 11 shows only phoneBirlashma.
                    case 11:
                        phoneST.setVisibility(View.GONE);
                        phoneOther.setVisibility(View.GONE);
                        phoneQomita.setVisibility(View.GONE);
                        phoneInspeksiya.setVisibility(View.GONE);
                        phoneAgentlik.setVisibility(View.GONE);
                        phoneQom.setVisibility(View.GONE);
                        phoneMarkaz.setVisibility(View.GONE);
                        phoneMuassasalar.setVisibility(View.GONE);
                        phoneAssotsatsiya.setVisibility(View.GONE);
                        phoneBank.setVisibility(View.GONE);
                        phoneKompaniya.setVisibility(View.GONE);
                        phoneBirlashma.setVisibility(View.VISIBLE);
                        phoneJamgarma.setVisibility(View.GONE);
                        phoneBoshqa.setVisibility(View.GONE);
                        phoneHokimyat.setVisibility(View.GONE);

                        break;
                    // Index 12 shows only phoneJamgarma.
                    case 12:
                        phoneST.setVisibility(View.GONE);
                        phoneOther.setVisibility(View.GONE);
                        phoneQomita.setVisibility(View.GONE);
                        phoneInspeksiya.setVisibility(View.GONE);
                        phoneAgentlik.setVisibility(View.GONE);
                        phoneQom.setVisibility(View.GONE);
                        phoneMarkaz.setVisibility(View.GONE);
                        phoneMuassasalar.setVisibility(View.GONE);
                        phoneAssotsatsiya.setVisibility(View.GONE);
                        phoneBank.setVisibility(View.GONE);
                        phoneKompaniya.setVisibility(View.GONE);
                        phoneBirlashma.setVisibility(View.GONE);
                        phoneJamgarma.setVisibility(View.VISIBLE);
                        phoneBoshqa.setVisibility(View.GONE);
                        phoneHokimyat.setVisibility(View.GONE);

                        break;
                    // Index 13 shows only phoneBoshqa.
                    case 13:
                        phoneST.setVisibility(View.GONE);
                        phoneOther.setVisibility(View.GONE);
                        phoneQomita.setVisibility(View.GONE);
                        phoneInspeksiya.setVisibility(View.GONE);
                        phoneAgentlik.setVisibility(View.GONE);
                        phoneQom.setVisibility(View.GONE);
                        phoneMarkaz.setVisibility(View.GONE);
                        phoneMuassasalar.setVisibility(View.GONE);
                        phoneAssotsatsiya.setVisibility(View.GONE);
                        phoneBank.setVisibility(View.GONE);
                        phoneKompaniya.setVisibility(View.GONE);
                        phoneBirlashma.setVisibility(View.GONE);
                        phoneJamgarma.setVisibility(View.GONE);
                        phoneBoshqa.setVisibility(View.VISIBLE);
                        phoneHokimyat.setVisibility(View.GONE);

                        break;
                    // Index 14, the last case, shows only phoneHokimyat; an array with more than
                    // fifteen entries would need a new case and container here, since extra
                    // indices fall through the switch unhandled.
                    case 14:
                        phoneST.setVisibility(View.GONE);
                        phoneOther.setVisibility(View.GONE);
                        phoneQomita.setVisibility(View.GONE);
                        phoneInspeksiya.setVisibility(View.GONE);
                        phoneAgentlik.setVisibility(View.GONE);
                        phoneQom.setVisibility(View.GONE);
                        phoneMarkaz.setVisibility(View.GONE);
                        phoneMuassasalar.setVisibility(View.GONE);
                        phoneAssotsatsiya.setVisibility(View.GONE);
                        phoneBank.setVisibility(View.GONE);
                        phoneKompaniya.setVisibility(View.GONE);
                        phoneBirlashma.setVisibility(View.GONE);
                        phoneJamgarma.setVisibility(View.GONE);
                        phoneBoshqa.setVisibility(View.GONE);
                        phoneHokimyat.setVisibility(View.VISIBLE);

                        // Ends the last case; with no default branch, nothing runs for indices
                        // outside 0 to 14.
                        break;
                }
            }

            // Left empty, so when the spinner reports no selection the container shown for the
            // previous selection stays visible.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Returned unattached; the fragment manager places it in the container passed to this
        // method.
        return view;
    }
}

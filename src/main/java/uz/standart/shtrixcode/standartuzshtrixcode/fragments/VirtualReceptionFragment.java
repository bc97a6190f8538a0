/*
 * Shows a dropdown whose selected position reveals one of fourteen phone-list containers in an
 * inflated layout and hides the other thirteen. newInstance stores a tab position in the
 * fragment's arguments. onAttach keeps the host as a UsefulDataActivity, which onCreateView later
 * uses as the Context for the spinner's adapter. onCreateView looks up every container into a
 * field before installing the selection listener, and the listener's switch reads those fields, so
 * the lookups must come first.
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

public class VirtualReceptionFragment extends Fragment {

    /**
     * Bundle key under which newInstance writes the tab position into the fragment arguments.
     */
    private static final String TAB_POSITION = "tab_position";
    private Spinner spinner;
    /**
     * Assigned in onAttach, which the framework calls before onCreateView, so it is already set
     * when the adapter is built from it.
     */
    private UsefulDataActivity usefulDataActivity;
    /**
     * Each of the fourteen container fields is filled from the inflated view in onCreateView. Each
     * is switched between VISIBLE and GONE by the spinner listener. The declaration order here
     * matches the order of the switch cases 0 to 13.
     */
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
     * Factory that passes the tab position through setArguments rather than a constructor
     * parameter. The framework restores arguments when it recreates a fragment through its
     * no-argument constructor, so the value survives that recreation.
     */
    public static VirtualReceptionFragment newInstance(int tabPosition) {

        VirtualReceptionFragment virtualReceptionFragment = new VirtualReceptionFragment();

        Bundle args = new Bundle();
        // Stored under TAB_POSITION so that the same key can read it back from getArguments().
        args.putInt(TAB_POSITION, tabPosition);
        virtualReceptionFragment.setArguments(args);

        return virtualReceptionFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host is any other activity type, so this
        // fragment can only be attached to UsefulDataActivity.
        this.usefulDataActivity = (UsefulDataActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Holds whatever newInstance stored. It is null if the fragment was created directly with
        // its constructor and no arguments were set.
        Bundle args = getArguments();

        // Passing false for attachToRoot lets the fragment manager add the returned view to the
        // container itself. Passing true would attach it here as well.
        View v = inflater.inflate(R.layout.fragment_virtual_reception_layout, container, false);

        // Initialize variables
        phoneOther = v.findViewById(R.id.phone_container_other);
        // Each lookup relies on the id existing in fragment_virtual_reception_layout. A missing id
        // leaves the field null, and the listener's first setVisibility call on it would throw
        // NullPointerException.
        phoneQomita = v.findViewById(R.id.phone_container_qomitalar);
        phoneInspeksiya = v.findViewById(R.id.phone_container_inspeksiya);
        phoneAgentlik = v.findViewById(R.id.phone_container_agentlik);
        phoneQom = v.findViewById(R.id.phone_container_qom);
        phoneMarkaz = v.findViewById(R.id.phone_container_markazlar);
        phoneMuassasalar = v.findViewById(R.id.phone_container_muassasalar);
        phoneAssotsatsiya = v.findViewById(R.id.phone_container_assotsatsiya);
        phoneBank = v.findViewById(R.id.phone_container_bank);
        phoneKompaniya = v.findViewById(R.id.phone_container_kompaniya);
        phoneBirlashma = v.findViewById(R.id.phone_container_birlashmalar);
        phoneJamgarma = v.findViewById(R.id.phone_container_jamgarma);
        phoneBoshqa = v.findViewById(R.id.phone_container_boshqa);
        phoneHokimyat = v.findViewById(R.id.phone_container_hokimyat);

        // The spinner drives which container is visible through the listener installed below.
        spinner = v.findViewById(R.id.spinner_trusted_phone);
        // Entries come from the virtual_reception string array, and an entry's index is the
        // position the switch receives. The array order must therefore match the case order. For
        // example, entry 8 shows phoneBank, and an entry added at index 14 would change nothing on
        // screen.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(usefulDataActivity, R.array.virtual_reception, android.R.layout.simple_spinner_item);
        // The closed spinner uses simple_spinner_item, while the open list uses
        // simple_spinner_dropdown_item rows.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setGravity(4);

        // Spinner normally reports its initial selection through onItemSelected once it is laid
        // out, so one container is shown on first display without a user action.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every case sets all fourteen containers explicitly, so the result depends only
                // on the new position and not on what was visible before. A position outside 0 to
                // 13 matches no case and leaves the current visibility unchanged.
                switch (position) {

                    // Position 0, the first array entry, shows phoneOther and hides the rest.
                    case 0:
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
                        // Each break is required. Without it control would fall through into the
                        // next case, and that case would hide the container just made visible.
                        break;

                    // Position 1 shows phoneQomita. Position 0's container is set to GONE here as
                    // well, because the switch resets every container on each selection.
                    case 1:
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

                    // Position 2 shows phoneInspeksiya.
                    case 2:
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

                    // Position 3 shows phoneAgentlik.
                    case 3:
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

                    // Position 4 shows phoneQom.
                    case 4:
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

                    // Position 5 shows phoneMarkaz.
                    case 5:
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


                    // Position 6 shows phoneMuassasalar.
                    case 6:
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


                    // Position 7 shows phoneAssotsatsiya.
                    case 7:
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

                    // Position 8 shows phoneBank. For example, moving from position 3 to 8 sets
                    // phoneAgentlik to GONE here and phoneBank to VISIBLE.
                    case 8:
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

                    // Position 9 shows phoneKompaniya.
                    case 9:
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

                    // Position 10 shows phoneBirlashma.
                    case 10:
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

                    // Position 11 shows phoneJamgarma.
                    case 11:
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

                    // Position 12 shows phoneBoshqa.
                    case 12:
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

                    // Position 13, the last handled index, shows phoneHokimyat. Adding a container
                    // means adding a field, a lookup, an array entry at index 14, and a case here
                    // that also sets the new container to GONE in every other case.
                    case 13:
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
                        break;

                }
            }

            // Leaves the current visibility untouched, so the last shown container stays on screen
            // when the selection is cleared.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The container fields keep references to children of this view, and the listener uses
        // them for as long as the spinner exists. A new call to onCreateView replaces them with
        // the children of the new view.
        return v;
    }

}

/*
 * Collects the location part of an inquiry: a service area, an associated level, and up to four
 * nested location levels, each picked from a spinner. The spinner lists live in static lists on
 * DashBoardFragment_reseller. AsyncTask subclasses post a JSON request through
 * JsonParser.WebserviceCall0, parse the ID/NAME list from the response into that static list, then
 * bind a new adapter and selection listener on the UI thread. Picking an item at one level starts
 * the fetch for the next level with the picked id, and the associated level's spinner position
 * decides how many level rows are shown and how far that chain goes. Picked ids and names sit in
 * public static fields and are written to SharedPreferencesH8iCRM, which ClearEdittext,
 * SaveEdittext and GetEdittext reset, write and read back, while paired old/new fields let an
 * unchanged parent reuse its cached list instead of refetching.
 */
package com.veltevik.in2cable_collection.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.Get_FunnelAssociatedlevelList_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelLocationlevel1List_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelLocationlevel2List_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelLocationlevel3List_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelLocationlevel4List_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelServiceAreaList_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.activity.Login_Activity_staff;
import com.veltevik.in2cable_collection.adapter.Funnel_AssociatedLevel_dropdown_adapter_staff;
import com.veltevik.in2cable_collection.adapter.Funnel_LocationLevel1_dropdown_adapter_staff;
import com.veltevik.in2cable_collection.adapter.Funnel_LocationLevel2_dropdown_adapter_staff;
import com.veltevik.in2cable_collection.adapter.Funnel_LocationLevel3_dropdown_adapter_staff;
import com.veltevik.in2cable_collection.adapter.Funnel_LocationLevel4_dropdown_adapter_staff;
import com.veltevik.in2cable_collection.adapter.Funnel_ServiceArea_dropdown_adapter_staff;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instances depend on onCreateView having run before any fetch task or GetEdittext, because the
 * spinners, row layouts, mContext and client_UAN are all assigned there. The static fields are
 * shared by every instance, so a new instance sees the selections left by an earlier one until
 * ClearEdittext runs.
 */
public class Create_inquiry_5location extends Fragment {

    View rootView;
    /**
     * Activity captured in onCreateView and used as the context for adapters, progress dialogs,
     * typefaces and preference setup; it is null before onCreateView.
     */
    Activity mContext;

    TextView tv_location_details, tv_service_area, tv_associated_level, tv_location_level1, tv_location_level2,
            tv_location_level3, tv_location_level4;
    Spinner sp_location_level1, sp_location_level2, sp_location_level3, sp_location_level4, sp_service_area;
    Spinner sp_associated_level;

    /**
     * Row containers for the four location levels; their visibility, not the spinners', is what
     * the associated-level listeners switch.
     */
    LinearLayout ll_location_level1, ll_location_level2, ll_location_level3, ll_location_level4;

    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Staff UAN read by GetSharePrefs and sent as the "UAN" field of every request; it stays empty
     * until onCreateView has run.
     */
    String client_UAN ="";
    /**
     * Current picks are held in static fields so other code can read them without a reference to
     * this instance; every spinner listener overwrites them on each pick.
     */
    public static String associatedlevelname = "";
    public static String serviceareaid = "";
    public static String serviceareaname = "";


    /**
     * Spinner index of the associated level, not its id; the location listeners compare it with 2,
     * 3 and 4 to decide whether the next level is fetched. Example: with position 3, a level-2
     * pick fetches level 3, but a level-3 pick does not fetch level 4.
     */
    public static Integer associatedlevelposition = 0;
    public static String associatedlevelid = "";

    public static String locationlevel1name = "";
    public static String locationlevel1id = "";
    public static String locationlevel2name = "";
    public static String locationlevel2id = "";
    public static String locationlevel3name = "";
    public static String locationlevel3id = "";
    public static String locationlevel4name = "";
    public static String locationlevel4id = "";

    /**
     * Copies of the stored preference values, filled by GetEdittext and compared there with list
     * ids to restore spinner positions; ClearEdittext blanks them.
     */
    public static String ServiceArea = "";
    public static String AssoLocationLevel = "";
    public static String LocationLevel1 = "";
    public static String LocationLevel2 = "";
    public static String LocationLevel3 = "";
    public static String LocationLevel4 = "";

    /**
     * Blanks the four location level ids and names, six preference keys and their mirror strings.
     * It leaves serviceareaid, serviceareaname, associatedlevelid, associatedlevelname and
     * associatedlevelposition unchanged, and being static it touches no view, so the spinners keep
     * whatever they currently show.
     */
    public static void ClearEdittext() {

        locationlevel1name = "";
        locationlevel1id = "";

        locationlevel2name = "";
        locationlevel2id = "";

        locationlevel3name = "";
        locationlevel3id = "";

        locationlevel4name = "";
        locationlevel4id = "";


        // The key "LocationLevel" holds the associated level id, the same key SaveEdittext and the
        // associated-level listeners write.
        SharedPreferencesH8iCRM.putString("ServiceArea", "");
        SharedPreferencesH8iCRM.putString("LocationLevel1", "");
        SharedPreferencesH8iCRM.putString("LocationLevel2", "");
        SharedPreferencesH8iCRM.putString("LocationLevel3", "");
        SharedPreferencesH8iCRM.putString("LocationLevel4", "");
        SharedPreferencesH8iCRM.putString("LocationLevel", "");

        ServiceArea = "";
        AssoLocationLevel = "";
        LocationLevel1 = "";
        LocationLevel2 = "";
        LocationLevel3 = "";
        LocationLevel4 = "";

    }
    /**
     * Writes the current service area, associated level and four location level ids under the same
     * keys the listeners use; a level that was hidden or blanked by a listener is written as an
     * empty string.
     */
    public static void SaveEdittext() {


        SharedPreferencesH8iCRM.putString("ServiceArea", serviceareaid);
        SharedPreferencesH8iCRM.putString("LocationLevel1", locationlevel1id);
        SharedPreferencesH8iCRM.putString("LocationLevel2", locationlevel2id);
        SharedPreferencesH8iCRM.putString("LocationLevel3", locationlevel3id);
        SharedPreferencesH8iCRM.putString("LocationLevel4", locationlevel4id);
        SharedPreferencesH8iCRM.putString("LocationLevel", associatedlevelid);


    }
    /**
     * Reads the stored ids back and, for each of the six spinners, selects the index whose item id
     * equals the stored value. It needs BindIDs to have run and all six static lists to be
     * non-null; a spinner with no matching item keeps its current selection.
     */
    public void GetEdittext() {

        ServiceArea = SharedPreferencesH8iCRM.getString("ServiceArea", "");
        AssoLocationLevel = SharedPreferencesH8iCRM.getString("LocationLevel", "");
        LocationLevel1 = SharedPreferencesH8iCRM.getString("LocationLevel1", "");
        LocationLevel2 = SharedPreferencesH8iCRM.getString("LocationLevel2", "");
        LocationLevel3 = SharedPreferencesH8iCRM.getString("LocationLevel3", "");
        LocationLevel4 = SharedPreferencesH8iCRM.getString("LocationLevel4", "");


        // The loop does not stop at a match, so when two items share the stored id the later index
        // wins. Example: stored ServiceArea "12" against list ids "5", "12", "30" ends with
        // setSelection(1).
        for (int k = 0; k < DashBoardFragment_reseller.get_funnelServiceAreaList_dtos.size(); k++) {
            if (ServiceArea.equals(String.valueOf(DashBoardFragment_reseller.get_funnelServiceAreaList_dtos.get(k).getID()))) {
                sp_service_area.setSelection(k);
            }
        }

        // A changed selection here reaches whichever listener is attached to that spinner, which
        // may show rows and start fetches for the levels below.
        for (int k = 0; k < DashBoardFragment_reseller.get_funnelAssociatedlevelList_dtos.size(); k++) {
            if (AssoLocationLevel.equals(String.valueOf(DashBoardFragment_reseller.get_funnelAssociatedlevelList_dtos.get(k).getID()))) {
                sp_associated_level.setSelection(k);
            }
        }

        for (int k = 0; k < DashBoardFragment_reseller.get_funnelLocationlevel1List_dtos.size(); k++) {
            if (LocationLevel1.equals(String.valueOf(DashBoardFragment_reseller.get_funnelLocationlevel1List_dtos.get(k).getID()))) {
                sp_location_level1.setSelection(k);
            }
        }

        for (int k = 0; k < DashBoardFragment_reseller.get_funnelLocationlevel2List_dtos.size(); k++) {
            if (LocationLevel2.equals(String.valueOf(DashBoardFragment_reseller.get_funnelLocationlevel2List_dtos.get(k).getID()))) {
                sp_location_level2.setSelection(k);
            }
        }

        for (int k = 0; k < DashBoardFragment_reseller.get_funnelLocationlevel3List_dtos.size(); k++) {
            if (LocationLevel3.equals(String.valueOf(DashBoardFragment_reseller.get_funnelLocationlevel3List_dtos.get(k).getID()))) {
                sp_location_level3.setSelection(k);
            }
        }

        for (int k = 0; k < DashBoardFragment_reseller.get_funnelLocationlevel4List_dtos.size(); k++) {
            if (LocationLevel4.equals(String.valueOf(DashBoardFragment_reseller.get_funnelLocationlevel4List_dtos.get(k).getID()))) {
                sp_location_level4.setSelection(k);
            }
        }

    }

    /**
     * Each fetch task clears and refills one of these lists and then points the matching static
     * list on DashBoardFragment_reseller at the same instance; after that, clearing it at the
     * start of the next fetch also empties the shared list while the request is in flight.
     */
    ArrayList<Get_FunnelServiceAreaList_DTO> Getservicearea_DTO_array = new ArrayList<>();
    ArrayList<Get_FunnelAssociatedlevelList_DTO> Getassolevel_DTO_array = new ArrayList<>();
    ArrayList<Get_FunnelLocationlevel1List_DTO> Getlocationlevel1_DTO_array = new ArrayList<>();
    ArrayList<Get_FunnelLocationlevel2List_DTO> Getlocationlevel2_DTO_array = new ArrayList<>();
    ArrayList<Get_FunnelLocationlevel3List_DTO> Getlocationlevel3_DTO_array = new ArrayList<>();
    ArrayList<Get_FunnelLocationlevel4List_DTO> Getlocationlevel4_DTO_array = new ArrayList<>();

    /**
     * A fresh adapter is built each time a list is rebound; each field only keeps the most recent
     * one.
     */
    private Funnel_ServiceArea_dropdown_adapter_staff adapter15;
    private Funnel_AssociatedLevel_dropdown_adapter_staff adapter16;
    private Funnel_LocationLevel1_dropdown_adapter_staff adapter17;
    private Funnel_LocationLevel2_dropdown_adapter_staff adapter18;
    private Funnel_LocationLevel3_dropdown_adapter_staff adapter19;
    private Funnel_LocationLevel4_dropdown_adapter_staff adapter20;

    /**
     * Holders for the item being built inside each parse loop; only the entries added to the lists
     * matter afterwards.
     */
    Get_FunnelServiceAreaList_DTO get_funnelServiceAreaList_dto;
    Get_FunnelAssociatedlevelList_DTO get_funnelAssociatedlevelList_dto;
    Get_FunnelLocationlevel1List_DTO get_funnelLocationlevel1List_dto;
    Get_FunnelLocationlevel2List_DTO get_funnelLocationlevel2List_dto;
    Get_FunnelLocationlevel3List_DTO get_funnelLocationlevel3List_dto;
    Get_FunnelLocationlevel4List_DTO get_funnelLocationlevel4List_dto;


    /**
     * Order matters here: preferences are initialised and the UAN read before any request can be
     * built, and BindIDs must run before SetTypeFace and the adapter setup, which dereference the
     * view fields it assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.create_inquiry_fragment_5location, container, false);

        // Keeps the soft keyboard hidden when this page's window takes focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mContext = getActivity();


        cd = new ConnectionDetector(mContext);
        isInternetPresent = cd.isConnectingToInternet();

        GetSharePrefs();

        BindIDs();

        SetTypeFace();

        // Any exception thrown while wiring the spinners is caught here, so the view is still
        // returned and the flag below is still set.
        try {
            // Both spinners start from whatever DashBoardFragment_reseller already holds;
            // onCreateView starts no fetch for these two lists.
            adapter15 = new Funnel_ServiceArea_dropdown_adapter_staff(mContext, DashBoardFragment_reseller.get_funnelServiceAreaList_dtos);
            sp_service_area.setAdapter(adapter15);
            adapter15.notifyDataSetChanged();

            adapter16 = new Funnel_AssociatedLevel_dropdown_adapter_staff(mContext, DashBoardFragment_reseller.get_funnelAssociatedlevelList_dtos);
            sp_associated_level.setAdapter(adapter16);
            adapter16.notifyDataSetChanged();

            // Stores the picked level, shows one location row per level up to the picked position,
            // blanks the ids of the deeper rows, then either fetches level 1 or rebuilds the chain
            // from cached lists.
            sp_associated_level.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes straight into the static list, so name and id match the
                    // shown item only while the adapter was built from that same list.
                    associatedlevelname = DashBoardFragment_reseller.get_funnelAssociatedlevelList_dtos.get(position).getNAME();
                    associatedlevelid = DashBoardFragment_reseller.get_funnelAssociatedlevelList_dtos.get(position).getID();
                    // The id goes to preferences at once, so the stored value follows every pick
                    // without waiting for SaveEdittext.
                    SharedPreferencesH8iCRM.putString("LocationLevel", associatedlevelid);
                    Log.d("Name-------------------", associatedlevelname);
                    Log.d("id---------------------", associatedlevelid);
                    associatedlevelposition = position;

                    // Positions 1 to 4 give the number of visible location rows; any other
                    // position, including 0, hides all four and blanks every level id. Example:
                    // position 2 shows rows 1 and 2, hides rows 3 and 4, and blanks
                    // locationlevel3id and locationlevel4id while keeping levels 1 and 2; position
                    // 4 blanks nothing.
                    if(position == 1)
                    {
                        ll_location_level1.setVisibility(View.VISIBLE);
                        ll_location_level2.setVisibility(View.GONE);
                        ll_location_level3.setVisibility(View.GONE);
                        ll_location_level4.setVisibility(View.GONE);
                        locationlevel2id = "";
                        locationlevel3id = "";
                        locationlevel4id = "";
                    }

                    else if(position == 2)
                    {
                        ll_location_level1.setVisibility(View.VISIBLE);
                        ll_location_level2.setVisibility(View.VISIBLE);
                        ll_location_level3.setVisibility(View.GONE);
                        ll_location_level4.setVisibility(View.GONE);

                        locationlevel3id = "";
                        locationlevel4id = "";
                    }

                    else if(position == 3)
                    {
                        ll_location_level1.setVisibility(View.VISIBLE);
                        ll_location_level2.setVisibility(View.VISIBLE);
                        ll_location_level3.setVisibility(View.VISIBLE);
                        ll_location_level4.setVisibility(View.GONE);
                        locationlevel4id = "";
                    }

                    else if(position == 4)
                    {
                        ll_location_level1.setVisibility(View.VISIBLE);
                        ll_location_level2.setVisibility(View.VISIBLE);
                        ll_location_level3.setVisibility(View.VISIBLE);
                        ll_location_level4.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        ll_location_level1.setVisibility(View.GONE);
                        ll_location_level2.setVisibility(View.GONE);
                        ll_location_level3.setVisibility(View.GONE);
                        ll_location_level4.setVisibility(View.GONE);
                        locationlevel4id = "";
                        locationlevel3id = "";
                        locationlevel2id = "";
                        locationlevel1id = "";
                    }

                    // Reload level 1 only when the associated level changed, otherwise reuse the cached lists
                    newassociatedid = associatedlevelid;
                    // Example: oldassociatedid starts at "-1", so a first pick with id "3"
                    // differs, is stored and starts Funneldetails3; picking "3" again later takes
                    // the else branch and rebinds level 1 from the cached list.
                    if (!(oldassociatedid.equals(newassociatedid))) {
                        oldassociatedid = newassociatedid;
                        new Funneldetails3().execute();
                    } else {

                        // Rebinding with a new adapter and restoring oldlocation1position puts the
                        // level-1 spinner back where the user left it; the nested listeners below
                        // repeat this for levels 2 to 4, each reusing its cached list unless its
                        // parent id changed.
                        adapter17 = new Funnel_LocationLevel1_dropdown_adapter_staff(mContext, DashBoardFragment_reseller.get_funnelLocationlevel1List_dtos);
                        sp_location_level1.setAdapter(adapter17);
                        adapter17.notifyDataSetChanged();

                        sp_location_level1.setSelection(oldlocation1position);

                        sp_location_level1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            // Skips everything when the level-1 list is empty, since there is no
                            // item to read at the reported position.
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int locationlevel1position, long id) {

                                Log.d("Location1 List----**", String.valueOf(DashBoardFragment_reseller.get_funnelLocationlevel1List_dtos.size()));

                                if(DashBoardFragment_reseller.get_funnelLocationlevel1List_dtos.size() == 0)
                                {
                                    return;
                                }
                                else
                                {

                                    Log.d("Size of array2", String.valueOf(DashBoardFragment_reseller.get_funnelLocationlevel1List_dtos.size()));
                                    locationlevel1name = DashBoardFragment_reseller.get_funnelLocationlevel1List_dtos.get(locationlevel1position).getNAME();
                                    locationlevel1id = DashBoardFragment_reseller.get_funnelLocationlevel1List_dtos.get(locationlevel1position).getID();

                                    Log.d("Location 1 Id-------", locationlevel1id);
                                    Log.d("Location 1 Name-----", locationlevel1name);
                                    oldlocation1position = locationlevel1position;
                                    SharedPreferencesH8iCRM.putString("LocationLevel1", locationlevel1id);

                                    newlocation1id = locationlevel1id;

                                    // Level 2 is refetched only when the level-1 id differs from
                                    // the last one recorded and at least two rows are shown.
                                    // Example: with associatedlevelposition 1, nothing is fetched
                                    // and the level-2 spinner is just rebound from its cached list
                                    // even though its row is hidden.
                                    if (!(oldlocation1id.equals(newlocation1id)) && (associatedlevelposition == 2 || associatedlevelposition == 3 || associatedlevelposition == 4)) {
                                        oldlocation1id = newlocation1id;
                                        new Funneldetails4().execute();
                                    } else {

                                        adapter18 = new Funnel_LocationLevel2_dropdown_adapter_staff(mContext, DashBoardFragment_reseller.get_funnelLocationlevel2List_dtos);
                                        sp_location_level2.setAdapter(adapter18);
                                        adapter18.notifyDataSetChanged();

                                        // oldlocation2position is the last level-2 index picked in
                                        // any level-2 listener, so this restores the user's last
                                        // level-2 choice.
                                        sp_location_level2.setSelection(oldlocation2position);

                                        sp_location_level2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                                Log.d("", String.valueOf(DashBoardFragment_reseller.get_funnelLocationlevel2List_dtos.size()));
                                                locationlevel2name = DashBoardFragment_reseller.get_funnelLocationlevel2List_dtos.get(position).getNAME();
                                                locationlevel2id = DashBoardFragment_reseller.get_funnelLocationlevel2List_dtos.get(position).getID();
                                                SharedPreferencesH8iCRM.putString("LocationLevel2", locationlevel2id);
                                                oldlocation2position = position;

                                                newlocation2id = locationlevel2id;

                                                // Same rule one level down: level 3 is fetched only
                                                // for a new level-2 id when at least three rows are
                                                // shown.
                                                if (!(oldlocation2id.equals(newlocation2id)) && (associatedlevelposition == 3 || associatedlevelposition == 4)) {
                                                    oldlocation2id = newlocation2id;
                                                    new Funneldetails5().execute();
                                                } else {
                                                    adapter19 = new Funnel_LocationLevel3_dropdown_adapter_staff(mContext, DashBoardFragment_reseller.get_funnelLocationlevel3List_dtos);
                                                    sp_location_level3.setAdapter(adapter19);
                                                    adapter19.notifyDataSetChanged();

                                                    sp_location_level3.setSelection(oldlocation3position);

                                                    sp_location_level3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                        @Override
                                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                            locationlevel3name = DashBoardFragment_reseller.get_funnelLocationlevel3List_dtos.get(position).getNAME();
                                                            locationlevel3id = DashBoardFragment_reseller.get_funnelLocationlevel3List_dtos.get(position).getID();
                                                            SharedPreferencesH8iCRM.putString("LocationLevel3", locationlevel3id);
                                                            oldlocation3position = position;

                                                            newlocation3id = locationlevel3id;

                                                            // Level 4 is fetched only for a new level-3 id when
                                                            // all four rows are shown.
                                                            if (!(oldlocation3id.equals(newlocation3id)) && (associatedlevelposition == 4)) {
                                                                oldlocation3id = newlocation3id;
                                                                new Funneldetails6().execute();
                                                            } else {

                                                                adapter20 = new Funnel_LocationLevel4_dropdown_adapter_staff(mContext, DashBoardFragment_reseller.get_funnelLocationlevel4List_dtos);
                                                                sp_location_level4.setAdapter(adapter20);
                                                                adapter20.notifyDataSetChanged();

                                                                sp_location_level4.setSelection(oldlocation4position);

                                                                // Level 4 is the end of the chain, so this listener
                                                                // only records the pick, its id in preferences and
                                                                // its index.
                                                                sp_location_level4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                    @Override
                                                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                                        locationlevel4name = DashBoardFragment_reseller.get_funnelLocationlevel4List_dtos.get(position).getNAME();
                                                                        locationlevel4id = DashBoardFragment_reseller.get_funnelLocationlevel4List_dtos.get(position).getID();
                                                                        SharedPreferencesH8iCRM.putString("LocationLevel4", locationlevel4id);
                                                                        oldlocation4position = position;
                                                                    }

                                                                    @Override
                                                                    public void onNothingSelected(AdapterView<?> parent) {

                                                                    }
                                                                });
                                                            }
                                                        }


                                                        @Override
                                                        public void onNothingSelected(AdapterView<?> parent) {

                                                        }
                                                    });
                                                }
                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> parent) {

                                            }
                                        });
                                    }

                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // A service area id different from the last one moves the associated level spinner
            // back to its first entry; once that listener runs, position 0 hides all rows and
            // blanks the level ids. Example: oldserviceareaid starts at "-1", so a first pick "7"
            // resets the level, and picking "7" again does not.
            sp_service_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    serviceareaname = DashBoardFragment_reseller.get_funnelServiceAreaList_dtos.get(position).getNAME();
                    serviceareaid = DashBoardFragment_reseller.get_funnelServiceAreaList_dtos.get(position).getID();
                    SharedPreferencesH8iCRM.putString("ServiceArea", serviceareaid);

                    newserviceareaid = serviceareaid;
                    if (!(oldserviceareaid.equals(newserviceareaid))) {
                        oldserviceareaid = newserviceareaid;
                        sp_associated_level.setSelection(0);
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        catch(Exception e)

        {

        }

        // Marks in preferences that this page has been opened; the flag is written even when the
        // spinner setup above threw.
        SharedPreferencesH8iCRM.putBoolean("fragemnt5opened?",true);
        return rootView;
    }

    // Last loaded ids and positions, so a dependent list is only refetched when its parent changes
    String newserviceareaid = "0";
    /**
     * Although declared after onCreateView, these instance fields are initialised at construction,
     * before onCreateView runs. Old values start at "-1" and new ones at "0", so the first
     * comparison against a loaded id differs unless that id is itself "-1"; positions stay -1
     * until an item at that level is picked.
     */
    String oldserviceareaid = "-1";

    String newassociatedid = "0";
    String oldassociatedid = "-1";

    int oldlocation1position = -1;
    String newlocation1id = "0";
    String oldlocation1id = "-1";

    int oldlocation2position = -1;
    String newlocation2id = "0";
    String oldlocation2id = "-1";

    int oldlocation3position = -1;
    String newlocation3id = "0";
    String oldlocation3id = "-1";

    /**
     * Written by the level-4 listeners and restored in the cached path of the associated-level
     * listener.
     */
    int oldlocation4position = -1;


    /**
     * Fetches the service area list, publishes it to DashBoardFragment_reseller and rebinds the
     * service area spinner. It is started at the end of Funneldetails2's onPostExecute, so service
     * areas load after associated levels.
     */
    private class Funneldetails extends AsyncTask<Object, Integer, Object> {
        private ProgressDialog mProgressDialog;
        private boolean is_status_code2 = false;

        /**
         * Shows a non-cancellable progress dialog on the UI thread before the request;
         * onPostExecute dismisses it, so each task in a chain shows its own dialog in turn.
         */
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            mProgressDialog.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);

            super.onPreExecute();
        }

        /**
         * Runs the blocking web service call off the UI thread and returns null; results reach
         * onPostExecute only through the list fields and is_status_code2.
         */
        @Override
        protected Object doInBackground(Object... params) {

            getservicearea();

            return null;
        }

        /**
         * Builds the request, calls the "ServiceArea" method and, on HTTP 200 with returnCode 0,
         * turns each ID/NAME entry into a list item. A non-200 status, any other returnCode or a
         * parse error each leave an empty list published and is_status_code2 false.
         */
        public void getservicearea() {

            String inputString = null;
            JSONObject jsoninputString1;

            // Clearing first means a failed call publishes an empty list rather than the items of
            // an earlier fetch.
            try {
                Getservicearea_DTO_array.clear();
                jsoninputString1 = new JSONObject();
                // extTransactionId, requestDate, password and systemId are fixed literals repeated
                // in every task; only UAN varies, taken from the staff preferences.
                jsoninputString1.put("extTransactionId", "-99999");
                jsoninputString1.put("UAN", client_UAN);
                jsoninputString1.put("password", "YOUR_SERVICE_PASSWORD");
                jsoninputString1.put("requestDate", "2002-05-30T09:00:00");
                jsoninputString1.put("systemId", "YOUR_SYSTEM_ID");

                // Credentials go inside a "Request" object; this call sends only that, while the
                // location level calls add their parent id beside it at the top level of the body.
                JSONObject jsoninputString = new JSONObject();
                jsoninputString.put("Request", jsoninputString1);
                inputString = jsoninputString.toString();

            } catch (Exception e) {
                Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
            }

            String responseString = JsonParser.WebserviceCall0(new String[]{""}, new String[]{inputString}, "ServiceArea");

            Log.d(Login_Activity_staff.TAG, "Old Case responseString =  " + responseString);
            // The HTTP status is read from the static JsonParser.status field right after the
            // call, not returned by it.
            if (JsonParser.status == 200) {

                try {
                    // is_status_code2 is set true before parsing and reset to false by every
                    // failure branch, so it ends true only when the response parsed with
                    // returnCode 0.
                    is_status_code2 = true;
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(responseString);
                    JSONObject json = jsonObject.getJSONObject("d");

                    Log.d(Login_Activity_staff.TAG, "responseString =  " + responseString);
                    // The payload sits under the "d" key, and returnCode arrives as a string
                    // parsed to an int; a non-numeric value throws NumberFormatException and lands
                    // in the catch below.
                    int returnCode = Integer.parseInt(json.getString("returnCode"));
                    if (returnCode == 0) {

                        JSONArray jsonarray1 = json.getJSONArray("ServiceAreaList");
                        Log.d(Login_Activity_staff.TAG, "" + jsonarray1);
                        for (int k = 0; k < jsonarray1.length(); k++) {

                            JSONObject jsonobject1 = jsonarray1.getJSONObject(k);

                            // getString throws when an entry lacks ID or NAME, which drops into
                            // the catch and empties the whole list instead of skipping that one
                            // entry.
                            String id = jsonobject1.getString("ID");
                            String name = jsonobject1.getString("NAME");
                            Log.d(Login_Activity_staff.TAG, "name" + name);

                            get_funnelServiceAreaList_dto = new Get_FunnelServiceAreaList_DTO(id, name);
                            Getservicearea_DTO_array.add(get_funnelServiceAreaList_dto);
                        }

                        // The static list now refers to this task's list instance itself, not a
                        // copy.
                        DashBoardFragment_reseller.get_funnelServiceAreaList_dtos = Getservicearea_DTO_array;
                    } else {
                        // A returnCode other than 0 is handled like a transport failure: empty
                        // list and the status flag false.
                        is_status_code2 = false;
                        Getservicearea_DTO_array.clear();
                        DashBoardFragment_reseller.get_funnelServiceAreaList_dtos = Getservicearea_DTO_array;
                    }

                } catch (Exception e) {
                    is_status_code2 = false;
                    Getservicearea_DTO_array.clear();
                    DashBoardFragment_reseller.get_funnelServiceAreaList_dtos = Getservicearea_DTO_array;
                    e.printStackTrace();
                    Log.d(Login_Activity_staff.TAG, "Error" + e.getMessage());
                }
            } else {
                Log.d(Login_Activity_staff.TAG, "JsonParser.status in else" + JsonParser.status);
                is_status_code2 = false;
                Getservicearea_DTO_array.clear();
                DashBoardFragment_reseller.get_funnelServiceAreaList_dtos = Getservicearea_DTO_array;
            }
        }

        /**
         * Replaces the service area listener set in onCreateView with one that refetches level 1
         * on every pick, with no check for an unchanged id and no reset of the associated level.
         */
        @Override
        protected void onPostExecute(Object result) {
            mProgressDialog.dismiss();

            // Records that the service area call has completed, whether or not it succeeded.
            SharedPreferencesH8iCRM.putBoolean("isserviceareaapicalled?",true);

            adapter15 = new Funnel_ServiceArea_dropdown_adapter_staff(mContext, DashBoardFragment_reseller.get_funnelServiceAreaList_dtos);
            sp_service_area.setAdapter(adapter15);
            adapter15.notifyDataSetChanged();

            sp_service_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    serviceareaname = DashBoardFragment_reseller.get_funnelServiceAreaList_dtos.get(position).getNAME();
                    serviceareaid = DashBoardFragment_reseller.get_funnelServiceAreaList_dtos.get(position).getID();
                    SharedPreferencesH8iCRM.putString("ServiceArea", serviceareaid);

                    // Level 1 is requested for the just-picked serviceareaid, which Funneldetails3
                    // reads when it builds its request.
                    new Funneldetails3().execute();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


        }
    }

    /**
     * Fetches the associated level list from the "LocationLevel" method, binds it, and when done
     * starts Funneldetails to load service areas.
     */
    private class Funneldetails2 extends AsyncTask<Object, Integer, Object> {
        private ProgressDialog mProgressDialog;
        private boolean is_status_code2 = false;

        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            mProgressDialog.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);

            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {

            getassociatedlevel();

            return null;
        }

        /**
         * Same request and parse pattern as getservicearea, reading the "LocationLevelList" array;
         * every failure path publishes an empty list.
         */
        public void getassociatedlevel() {

            String inputString = null;
            JSONObject jsoninputString1;

            try {
                Getassolevel_DTO_array.clear();
                jsoninputString1 = new JSONObject();
                jsoninputString1.put("extTransactionId", "-99999");
                jsoninputString1.put("UAN", client_UAN);
                jsoninputString1.put("password", "YOUR_SERVICE_PASSWORD");
                jsoninputString1.put("requestDate", "2002-05-30T09:00:00");
                jsoninputString1.put("systemId", "YOUR_SYSTEM_ID");

                JSONObject jsoninputString = new JSONObject();
                jsoninputString.put("Request", jsoninputString1);
                inputString = jsoninputString.toString();

            } catch (Exception e) {
                Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
            }

            String responseString = JsonParser.WebserviceCall0(new String[]{""}, new String[]{inputString}, "LocationLevel");

            Log.d(Login_Activity_staff.TAG, "Old Case responseString =  " + responseString);
            if (JsonParser.status == 200) {

                try {
                    is_status_code2 = true;
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(responseString);
                    JSONObject json = jsonObject.getJSONObject("d");

                    Log.d(Login_Activity_staff.TAG, "responseString =  " + responseString);
                    int returnCode = Integer.parseInt(json.getString("returnCode"));
                    if (returnCode == 0) {

                        JSONArray jsonarray1 = json.getJSONArray("LocationLevelList");
                        Log.d(Login_Activity_staff.TAG, "" + jsonarray1);
                        for (int k = 0; k < jsonarray1.length(); k++) {

                            JSONObject jsonobject1 = jsonarray1.getJSONObject(k);

                            String id = jsonobject1.getString("ID");
                            String name = jsonobject1.getString("NAME");
                            Log.d(Login_Activity_staff.TAG, "name" + name);

                            get_funnelAssociatedlevelList_dto = new Get_FunnelAssociatedlevelList_DTO(id, name);
                            Getassolevel_DTO_array.add(get_funnelAssociatedlevelList_dto);
                        }

                        DashBoardFragment_reseller.get_funnelAssociatedlevelList_dtos = Getassolevel_DTO_array;
                    } else {
                        is_status_code2 = false;
                        Getassolevel_DTO_array.clear();
                        DashBoardFragment_reseller.get_funnelAssociatedlevelList_dtos = Getassolevel_DTO_array;
                    }

                } catch (Exception e) {
                    is_status_code2 = false;
                    Getassolevel_DTO_array.clear();
                    DashBoardFragment_reseller.get_funnelAssociatedlevelList_dtos = Getassolevel_DTO_array;
                    e.printStackTrace();
                    Log.d(Login_Activity_staff.TAG, "Error" + e.getMessage());
                }
            } else {
                Log.d(Login_Activity_staff.TAG, "JsonParser.status in else" + JsonParser.status);
                is_status_code2 = false;
                Getassolevel_DTO_array.clear();
                DashBoardFragment_reseller.get_funnelAssociatedlevelList_dtos = Getassolevel_DTO_array;
            }
        }

        /**
         * Sets the flag for the associated level call and rebinds the spinner with a listener
         * that, unlike the one in onCreateView, blanks all four level ids on every pick and
         * fetches level 1 each time without comparing against oldassociatedid.
         */
        @Override
        protected void onPostExecute(Object result) {
            mProgressDialog.dismiss();
            SharedPreferencesH8iCRM.putBoolean("isassociatedareaapicalled?",true);
            adapter16 = new Funnel_AssociatedLevel_dropdown_adapter_staff(mContext, DashBoardFragment_reseller.get_funnelAssociatedlevelList_dtos);
            sp_associated_level.setAdapter(adapter16);
            adapter16.notifyDataSetChanged();
            sp_associated_level.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    associatedlevelname = DashBoardFragment_reseller.get_funnelAssociatedlevelList_dtos.get(position).getNAME();
                    associatedlevelid = DashBoardFragment_reseller.get_funnelAssociatedlevelList_dtos.get(position).getID();
                    SharedPreferencesH8iCRM.putString("LocationLevel", associatedlevelid);
                    associatedlevelposition = position;
                    Log.d("Name---------------**", associatedlevelname);
                    Log.d("id-----------------**", associatedlevelid);

                    // All level ids are blanked before rows are shown, so no level carries an id
                    // from a previous associated level until its own spinner reports a pick.
                    locationlevel1id = "";
                    locationlevel2id = "";
                    locationlevel3id = "";
                    locationlevel4id = "";

                    // Visibility follows the same rule as the listener in onCreateView: position n
                    // from 1 to 4 shows rows 1 to n, and anything else hides all four.
                    if(position == 1)
                    {
                        ll_location_level1.setVisibility(View.VISIBLE);
                        ll_location_level2.setVisibility(View.GONE);
                        ll_location_level3.setVisibility(View.GONE);
                        ll_location_level4.setVisibility(View.GONE);

                    }

                    else if(position == 2)
                    {
                        ll_location_level1.setVisibility(View.VISIBLE);
                        ll_location_level2.setVisibility(View.VISIBLE);
                        ll_location_level3.setVisibility(View.GONE);
                        ll_location_level4.setVisibility(View.GONE);
                    }

                    else if(position == 3)
                    {
                        ll_location_level1.setVisibility(View.VISIBLE);
                        ll_location_level2.setVisibility(View.VISIBLE);
                        ll_location_level3.setVisibility(View.VISIBLE);
                        ll_location_level4.setVisibility(View.GONE);
                    }

                    else if(position == 4)
                    {
                        ll_location_level1.setVisibility(View.VISIBLE);
                        ll_location_level2.setVisibility(View.VISIBLE);
                        ll_location_level3.setVisibility(View.VISIBLE);
                        ll_location_level4.setVisibility(View.VISIBLE);
                    }

                    else

                    {
                        ll_location_level1.setVisibility(View.GONE);
                        ll_location_level2.setVisibility(View.GONE);
                        ll_location_level3.setVisibility(View.GONE);
                        ll_location_level4.setVisibility(View.GONE);
                    }

                    // Level 1 is refetched on every pick here, using the current serviceareaid.
                    new Funneldetails3().execute();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Service areas are fetched only after the associated level spinner has been rebound,
            // so the two requests run one after the other.
            new Funneldetails().execute();
        }
    }

    /**
     * Fetches level 1 for the current service area, binds it when it has items, and on failure
     * starts the level-2 fetch with a blanked parent so the lower lists are emptied in turn.
     */
    private class Funneldetails3 extends AsyncTask<Object, Integer, Object> {
        private ProgressDialog mProgressDialog;
        private boolean is_status_code2 = false;

        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            mProgressDialog.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {

            getlocationlevel1();

            return null;
        }

        /**
         * Sends ServiceAreaID at the top level of the body beside "Request", using serviceareaid
         * as it stands when the background work runs, and parses the "LcationLevel1List" array.
         */
        public void getlocationlevel1() {

            String inputString = null;
            JSONObject jsoninputString1;
            try {
                Getlocationlevel1_DTO_array.clear();
                jsoninputString1 = new JSONObject();
                jsoninputString1.put("extTransactionId", "-99999");
                jsoninputString1.put("UAN", client_UAN);
                jsoninputString1.put("password", "YOUR_SERVICE_PASSWORD");
                jsoninputString1.put("requestDate", "2002-05-30T09:00:00");
                jsoninputString1.put("systemId", "YOUR_SYSTEM_ID");

                JSONObject jsoninputString = new JSONObject();
                jsoninputString.put("Request", jsoninputString1);

                jsoninputString.put("ServiceAreaID", serviceareaid);

                inputString = jsoninputString.toString();

            } catch (Exception e) {
                Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
            }

            // The method name and the array key below are literal strings; the parse finds the
            // list only under exactly "LcationLevel1List".
            String responseString = JsonParser.WebserviceCall0(new String[]{""}, new String[]{inputString}, "LcationLevel1");

            Log.d(Login_Activity_staff.TAG, "Old Case responseString ===  " + responseString);

            if (JsonParser.status == 200) {

                try {
                    is_status_code2 = true;
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(responseString);
                    JSONObject json = jsonObject.getJSONObject("d");

                    Log.d(Login_Activity_staff.TAG, "responseString =  " + responseString);
                    int returnCode = Integer.parseInt(json.getString("returnCode"));
                    if (returnCode == 0) {

                        JSONArray jsonarray1 = json.getJSONArray("LcationLevel1List");
                        Log.d(Login_Activity_staff.TAG, "" + jsonarray1);
                        for (int k = 0; k < jsonarray1.length(); k++) {

                            JSONObject jsonobject1 = jsonarray1.getJSONObject(k);

                            String id = jsonobject1.getString("ID");
                            String name = jsonobject1.getString("NAME");
                            Log.d(Login_Activity_staff.TAG, "name" + name);

                            get_funnelLocationlevel1List_dto = new Get_FunnelLocationlevel1List_DTO(id, name);
                            Getlocationlevel1_DTO_array.add(get_funnelLocationlevel1List_dto);
                        }

                        DashBoardFragment_reseller.get_funnelLocationlevel1List_dtos = Getlocationlevel1_DTO_array;
                    } else {
                        is_status_code2 = false;
                        Getlocationlevel1_DTO_array.clear();
                        DashBoardFragment_reseller.get_funnelLocationlevel1List_dtos = Getlocationlevel1_DTO_array;
                    }

                } catch (Exception e) {
                    is_status_code2 = false;
                    Getlocationlevel1_DTO_array.clear();
                    DashBoardFragment_reseller.get_funnelLocationlevel1List_dtos = Getlocationlevel1_DTO_array;
                    e.printStackTrace();
                    Log.d(Login_Activity_staff.TAG, "Error" + e.getMessage());
                }
            } else {
                Log.d(Login_Activity_staff.TAG, "JsonParser.status in else" + JsonParser.status);
                is_status_code2 = false;
                Getlocationlevel1_DTO_array.clear();
                DashBoardFragment_reseller.get_funnelLocationlevel1List_dtos = Getlocationlevel1_DTO_array;
            }
        }

        /**
         * Binds level 1 only when the list has items; with an empty list the spinner keeps its
         * previous adapter and listener.
         */
        @Override
        protected void onPostExecute(Object result) {
            mProgressDialog.dismiss();


            // ----- Location level 1 --------- //

            try {
            if (DashBoardFragment_reseller.get_funnelLocationlevel1List_dtos.size() > 0)
            {


                adapter17 = new Funnel_LocationLevel1_dropdown_adapter_staff(mContext, DashBoardFragment_reseller.get_funnelLocationlevel1List_dtos);
                sp_location_level1.setAdapter(adapter17);
                adapter17.notifyDataSetChanged();
                Log.d("Size of array1", String.valueOf(DashBoardFragment_reseller.get_funnelLocationlevel1List_dtos.size()));
                // This listener sets oldlocation1id itself, so a later cached pass through
                // onCreateView's associated-level listener compares against the id picked here.
                sp_location_level1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int locationlevel1position, long id) {

                        Log.d("Location1 List----**", String.valueOf(DashBoardFragment_reseller.get_funnelLocationlevel1List_dtos.size()));

                        // The size check is repeated inside the listener because the static list
                        // is the same instance the next fetch clears, so it can be empty while
                        // this listener is still attached.
                        if(DashBoardFragment_reseller.get_funnelLocationlevel1List_dtos.size() == 0)
                        {
                            return;
                        }
                        else
                        {

                            Log.d("Size of array2", String.valueOf(DashBoardFragment_reseller.get_funnelLocationlevel1List_dtos.size()));
                            locationlevel1name = DashBoardFragment_reseller.get_funnelLocationlevel1List_dtos.get(locationlevel1position).getNAME();
                            locationlevel1id = DashBoardFragment_reseller.get_funnelLocationlevel1List_dtos.get(locationlevel1position).getID();

                            Log.d("Location 1 Id-------", locationlevel1id);
                            Log.d("Location 1 Name-----", locationlevel1name);
                            oldlocation1position = locationlevel1position;
                            oldlocation1id = locationlevel1id;
                            SharedPreferencesH8iCRM.putString("LocationLevel1", locationlevel1id);

                            // Level 2 is fetched on every pick once at least two rows are shown,
                            // with no check for an unchanged id.
                            if (associatedlevelposition == 2 || associatedlevelposition == 3 || associatedlevelposition == 4) {
                                new Funneldetails4().execute();
                            }
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }

            } catch (Exception e) {

            }

            // When the level-1 call failed, the level-1 id is blanked and the level-2 list
            // emptied, then Funneldetails4 runs with that empty parent. Its own failure repeats
            // this one level down, so one failure can ripple through levels 2, 3 and 4 until a
            // call succeeds or level 4 is reached.
            if(!is_status_code2)
            {
                locationlevel1id = "";

                Getlocationlevel2_DTO_array.clear();
                DashBoardFragment_reseller.get_funnelLocationlevel2List_dtos = Getlocationlevel2_DTO_array;

                new Funneldetails4().execute();
            }

        }
    }

    /**
     * Fetches level 2 for locationlevel1id, binds it even when empty, and on failure blanks level
     * 2 and starts the level-3 fetch.
     */
    private class Funneldetails4 extends AsyncTask<Object, Integer, Object> {
        private ProgressDialog mProgressDialog;
        private boolean is_status_code2 = false;

        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            mProgressDialog.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);

            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {

            getlocationlevel2();

            return null;
        }

        public void getlocationlevel2() {

            String inputString = null;
            JSONObject jsoninputString1;

            try {
                Getlocationlevel2_DTO_array.clear();
                jsoninputString1 = new JSONObject();
                jsoninputString1.put("extTransactionId", "-99999");
                jsoninputString1.put("UAN", client_UAN);
                jsoninputString1.put("password", "YOUR_SERVICE_PASSWORD");
                jsoninputString1.put("requestDate", "2002-05-30T09:00:00");
                jsoninputString1.put("systemId", "YOUR_SYSTEM_ID");

                JSONObject jsoninputString = new JSONObject();
                jsoninputString.put("Request", jsoninputString1);
                // The parent key "LcationLevel1ID" sits beside "Request" at the top level, like
                // ServiceAreaID in the level-1 call.
                jsoninputString.put("LcationLevel1ID", locationlevel1id);
                inputString = jsoninputString.toString();

            } catch (Exception e) {
                Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
            }

            String responseString = JsonParser.WebserviceCall0(new String[]{""}, new String[]{inputString}, "LcationLevel2");

            Log.d(Login_Activity_staff.TAG, "Old Case responseString =  " + responseString);
            if (JsonParser.status == 200) {

                try {
                    is_status_code2 = true;
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(responseString);
                    JSONObject json = jsonObject.getJSONObject("d");

                    Log.d(Login_Activity_staff.TAG, "responseString =  " + responseString);
                    int returnCode = Integer.parseInt(json.getString("returnCode"));
                    if (returnCode == 0) {

                        JSONArray jsonarray1 = json.getJSONArray("LcationLevel2List");
                        Log.d(Login_Activity_staff.TAG, "" + jsonarray1);
                        for (int k = 0; k < jsonarray1.length(); k++) {

                            JSONObject jsonobject1 = jsonarray1.getJSONObject(k);

                            String id = jsonobject1.getString("ID");
                            String name = jsonobject1.getString("NAME");
                            Log.d(Login_Activity_staff.TAG, "name" + name);

                            get_funnelLocationlevel2List_dto = new Get_FunnelLocationlevel2List_DTO(id, name);
                            Getlocationlevel2_DTO_array.add(get_funnelLocationlevel2List_dto);
                        }

                        DashBoardFragment_reseller.get_funnelLocationlevel2List_dtos = Getlocationlevel2_DTO_array;
                    } else {
                        is_status_code2 = false;
                        Getlocationlevel2_DTO_array.clear();
                        DashBoardFragment_reseller.get_funnelLocationlevel2List_dtos = Getlocationlevel2_DTO_array;
                    }

                } catch (Exception e) {
                    is_status_code2 = false;
                    Getlocationlevel2_DTO_array.clear();
                    DashBoardFragment_reseller.get_funnelLocationlevel2List_dtos = Getlocationlevel2_DTO_array;
                    e.printStackTrace();
                    Log.d(Login_Activity_staff.TAG, "Error" + e.getMessage());
                }
            } else {
                Log.d(Login_Activity_staff.TAG, "JsonParser.status in else" + JsonParser.status);
                is_status_code2 = false;
                Getlocationlevel2_DTO_array.clear();
                DashBoardFragment_reseller.get_funnelLocationlevel2List_dtos = Getlocationlevel2_DTO_array;
            }
        }

        /**
         * Unlike level 1, the level-2 adapter is bound whether or not the list has items. The
         * whole block is inside one try, so an exception while binding also skips the failure
         * chain below.
         */
        @Override
        protected void onPostExecute(Object result) {
            mProgressDialog.dismiss();

            try {



                Log.d("", String.valueOf(DashBoardFragment_reseller.get_funnelLocationlevel2List_dtos.size()));

                adapter18 = new Funnel_LocationLevel2_dropdown_adapter_staff(mContext, DashBoardFragment_reseller.get_funnelLocationlevel2List_dtos);
                sp_location_level2.setAdapter(adapter18);
                adapter18.notifyDataSetChanged();

                sp_location_level2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        Log.d("", String.valueOf(DashBoardFragment_reseller.get_funnelLocationlevel2List_dtos.size()));

                        locationlevel2name = DashBoardFragment_reseller.get_funnelLocationlevel2List_dtos.get(position).getNAME();
                        locationlevel2id = DashBoardFragment_reseller.get_funnelLocationlevel2List_dtos.get(position).getID();
                        SharedPreferencesH8iCRM.putString("LocationLevel2", locationlevel2id);

                        oldlocation2position = position;
                        oldlocation2id = locationlevel2id;
                        // Level 3 is fetched on every pick when at least three rows are shown.
                        if (associatedlevelposition == 3 || associatedlevelposition == 4) {
                            new Funneldetails5().execute();
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Failure chain for level 2: blank its id, empty the level-3 list and fetch level
                // 3 with the empty parent.
                if(!is_status_code2)
                {
                    locationlevel2id = "";

                    Getlocationlevel3_DTO_array.clear();
                    DashBoardFragment_reseller.get_funnelLocationlevel3List_dtos = Getlocationlevel3_DTO_array;

                    new Funneldetails5().execute();
                }

            } catch (Exception e) {

            }
        }
    }

    /**
     * Fetches level 3 for locationlevel2id, binds it even when empty, and on failure blanks level
     * 3 and starts the level-4 fetch.
     */
    private class Funneldetails5 extends AsyncTask<Object, Integer, Object> {
        private ProgressDialog mProgressDialog;
        private boolean is_status_code2 = false;

        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            mProgressDialog.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);

            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {

            getlocationlevel3();

            return null;
        }

        /**
         * Same pattern as getlocationlevel2, with "LcationLevel2ID" as the parent key and
         * "LcationLevel3List" as the array key.
         */
        public void getlocationlevel3() {

            String inputString = null;
            JSONObject jsoninputString1;

            try {
                Getlocationlevel3_DTO_array.clear();
                jsoninputString1 = new JSONObject();
                jsoninputString1.put("extTransactionId", "-99999");
                jsoninputString1.put("UAN", client_UAN);
                jsoninputString1.put("password", "YOUR_SERVICE_PASSWORD");
                jsoninputString1.put("requestDate", "2002-05-30T09:00:00");
                jsoninputString1.put("systemId", "YOUR_SYSTEM_ID");

                JSONObject jsoninputString = new JSONObject();
                jsoninputString.put("Request", jsoninputString1);
                jsoninputString.put("LcationLevel2ID", locationlevel2id);
                inputString = jsoninputString.toString();

            } catch (Exception e) {
                Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
            }

            String responseString = JsonParser.WebserviceCall0(new String[]{""}, new String[]{inputString}, "LcationLevel3");

            Log.d(Login_Activity_staff.TAG, "Old Case responseString =  " + responseString);
            if (JsonParser.status == 200) {

                try {
                    is_status_code2 = true;
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(responseString);
                    JSONObject json = jsonObject.getJSONObject("d");

                    Log.d(Login_Activity_staff.TAG, "responseString =  " + responseString);
                    int returnCode = Integer.parseInt(json.getString("returnCode"));
                    if (returnCode == 0) {

                        JSONArray jsonarray1 = json.getJSONArray("LcationLevel3List");
                        Log.d(Login_Activity_staff.TAG, "" + jsonarray1);
                        for (int k = 0; k < jsonarray1.length(); k++) {

                            JSONObject jsonobject1 = jsonarray1.getJSONObject(k);

                            String id = jsonobject1.getString("ID");
                            String name = jsonobject1.getString("NAME");
                            Log.d(Login_Activity_staff.TAG, "name" + name);

                            get_funnelLocationlevel3List_dto = new Get_FunnelLocationlevel3List_DTO(id, name);
                            Getlocationlevel3_DTO_array.add(get_funnelLocationlevel3List_dto);
                        }

                        DashBoardFragment_reseller.get_funnelLocationlevel3List_dtos = Getlocationlevel3_DTO_array;
                    } else {
                        is_status_code2 = false;
                        Getlocationlevel3_DTO_array.clear();
                        DashBoardFragment_reseller.get_funnelLocationlevel3List_dtos = Getlocationlevel3_DTO_array;
                    }

                } catch (Exception e) {
                    is_status_code2 = false;
                    Getlocationlevel3_DTO_array.clear();
                    DashBoardFragment_reseller.get_funnelLocationlevel3List_dtos = Getlocationlevel3_DTO_array;
                    e.printStackTrace();
                    Log.d(Login_Activity_staff.TAG, "Error" + e.getMessage());
                }
            } else {
                Log.d(Login_Activity_staff.TAG, "JsonParser.status in else" + JsonParser.status);
                is_status_code2 = false;
                Getlocationlevel3_DTO_array.clear();
                DashBoardFragment_reseller.get_funnelLocationlevel3List_dtos = Getlocationlevel3_DTO_array;
            }
        }

        /**
         * Binding here is not wrapped in a try, so an exception while binding propagates out of
         * onPostExecute.
         */
        @Override
        protected void onPostExecute(Object result) {
            mProgressDialog.dismiss();

            adapter19 = new Funnel_LocationLevel3_dropdown_adapter_staff(mContext, DashBoardFragment_reseller.get_funnelLocationlevel3List_dtos);
            sp_location_level3.setAdapter(adapter19);
            adapter19.notifyDataSetChanged();

            sp_location_level3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    locationlevel3name = DashBoardFragment_reseller.get_funnelLocationlevel3List_dtos.get(position).getNAME();
                    locationlevel3id = DashBoardFragment_reseller.get_funnelLocationlevel3List_dtos.get(position).getID();
                    SharedPreferencesH8iCRM.putString("LocationLevel3", locationlevel3id);
                    oldlocation3position = position;
                    oldlocation3id = locationlevel3id;
                    // Level 4 is fetched on every pick only when all four rows are shown.
                    if (associatedlevelposition == 4) {
                        new Funneldetails6().execute();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Failure at level 3 blanks its id, empties level 4 and still fetches level 4 with the
            // empty parent; that ends the chain, since Funneldetails6 starts nothing further.
            if(!is_status_code2)
            {
                locationlevel3id = "";

                Getlocationlevel4_DTO_array.clear();
                DashBoardFragment_reseller.get_funnelLocationlevel4List_dtos = Getlocationlevel4_DTO_array;

                new Funneldetails6().execute();
            }

        }
    }

    /**
     * Fetches level 4 for locationlevel3id and binds it; as the last level it starts no further
     * fetch after success or failure.
     */
    private class Funneldetails6 extends AsyncTask<Object, Integer, Object> {
        private ProgressDialog mProgressDialog;
        private boolean is_status_code2 = false;

        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            mProgressDialog.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);

            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {

            getlocationlevel4();

            return null;
        }

        public void getlocationlevel4() {

            String inputString = null;
            JSONObject jsoninputString1;

            try {
                Getlocationlevel4_DTO_array.clear();
                jsoninputString1 = new JSONObject();
                jsoninputString1.put("extTransactionId", "-99999");
                jsoninputString1.put("UAN", client_UAN);
                jsoninputString1.put("password", "YOUR_SERVICE_PASSWORD");
                jsoninputString1.put("requestDate", "2002-05-30T09:00:00");
                jsoninputString1.put("systemId", "YOUR_SYSTEM_ID");

                JSONObject jsoninputString = new JSONObject();
                jsoninputString.put("Request", jsoninputString1);
                // The parent key "LcationLevel3ID" goes beside "Request" at the top level of the
                // body.
                jsoninputString.put("LcationLevel3ID", locationlevel3id);
                inputString = jsoninputString.toString();

            } catch (Exception e) {
                Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
            }

            String responseString = JsonParser.WebserviceCall0(new String[]{""}, new String[]{inputString}, "LcationLevel4");

            Log.d(Login_Activity_staff.TAG, "Old Case responseString =  " + responseString);
            if (JsonParser.status == 200) {

                try {
                    is_status_code2 = true;
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(responseString);
                    JSONObject json = jsonObject.getJSONObject("d");

                    Log.d(Login_Activity_staff.TAG, "responseString =  " + responseString);
                    int returnCode = Integer.parseInt(json.getString("returnCode"));
                    if (returnCode == 0) {

                        JSONArray jsonarray1 = json.getJSONArray("LcationLevel4List");
                        Log.d(Login_Activity_staff.TAG, "" + jsonarray1);
                        for (int k = 0; k < jsonarray1.length(); k++) {

                            JSONObject jsonobject1 = jsonarray1.getJSONObject(k);

                            String id = jsonobject1.getString("ID");
                            String name = jsonobject1.getString("NAME");
                            Log.d(Login_Activity_staff.TAG, "name" + name);

                            get_funnelLocationlevel4List_dto = new Get_FunnelLocationlevel4List_DTO(id, name);
                            Getlocationlevel4_DTO_array.add(get_funnelLocationlevel4List_dto);
                        }

                        DashBoardFragment_reseller.get_funnelLocationlevel4List_dtos = Getlocationlevel4_DTO_array;
                    } else {
                        is_status_code2 = false;
                        Getlocationlevel4_DTO_array.clear();
                        DashBoardFragment_reseller.get_funnelLocationlevel4List_dtos = Getlocationlevel4_DTO_array;
                    }

                } catch (Exception e) {
                    is_status_code2 = false;
                    Getlocationlevel4_DTO_array.clear();
                    DashBoardFragment_reseller.get_funnelLocationlevel4List_dtos = Getlocationlevel4_DTO_array;
                    e.printStackTrace();
                    Log.d(Login_Activity_staff.TAG, "Error" + e.getMessage());
                }
            } else {
                Log.d(Login_Activity_staff.TAG, "JsonParser.status in else" + JsonParser.status);
                is_status_code2 = false;
                Getlocationlevel4_DTO_array.clear();
                DashBoardFragment_reseller.get_funnelLocationlevel4List_dtos = Getlocationlevel4_DTO_array;
            }
        }

        /**
         * Rebinds level 4 with a listener that only records the pick, its id in preferences and
         * its index.
         */
        @Override
        protected void onPostExecute(Object result) {
            mProgressDialog.dismiss();

            adapter20 = new Funnel_LocationLevel4_dropdown_adapter_staff(mContext, DashBoardFragment_reseller.get_funnelLocationlevel4List_dtos);
            sp_location_level4.setAdapter(adapter20);
            adapter20.notifyDataSetChanged();

            sp_location_level4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    locationlevel4name = DashBoardFragment_reseller.get_funnelLocationlevel4List_dtos.get(position).getNAME();
                    locationlevel4id = DashBoardFragment_reseller.get_funnelLocationlevel4List_dtos.get(position).getID();
                    SharedPreferencesH8iCRM.putString("LocationLevel4", locationlevel4id);

                    oldlocation4position = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * Applies the typeface from ConstantsH8 to the seven labels, one helper call per label; it
     * needs BindIDs first, since every label field is null until then.
     */
    public void SetTypeFace() {
        tv_location_details.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_service_area.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_associated_level.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_location_level1.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_location_level2.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_location_level3.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_location_level4.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
    }

    /**
     * Looks up every label, spinner and row in rootView, so it must follow the inflate in
     * onCreateView; all four level rows start hidden until an associated-level listener shows
     * them.
     */
    public void BindIDs() {
        tv_location_details = (TextView) rootView.findViewById(R.id.tv_location_details);
        tv_service_area = (TextView) rootView.findViewById(R.id.tv_service_area);
        sp_service_area = (Spinner) rootView.findViewById(R.id.sp_service_area);
        tv_associated_level = (TextView) rootView.findViewById(R.id.tv_associated_level);
        sp_associated_level = (Spinner) rootView.findViewById(R.id.sp_associated_level);
        tv_location_level1 = (TextView) rootView.findViewById(R.id.tv_location_level1);
        sp_location_level1 = (Spinner) rootView.findViewById(R.id.sp_location_level1);
        tv_location_level2 = (TextView) rootView.findViewById(R.id.tv_location_level2);
        sp_location_level2 = (Spinner) rootView.findViewById(R.id.sp_location_level2);
        tv_location_level3 = (TextView) rootView.findViewById(R.id.tv_location_level3);
        sp_location_level3 = (Spinner) rootView.findViewById(R.id.sp_location_level3);
        tv_location_level4 = (TextView) rootView.findViewById(R.id.tv_location_level4);
        sp_location_level4 = (Spinner) rootView.findViewById(R.id.sp_location_level4);

        ll_location_level1 = (LinearLayout) rootView.findViewById(R.id.ll_location_level1);
        ll_location_level2 = (LinearLayout) rootView.findViewById(R.id.ll_location_level2);
        ll_location_level3 = (LinearLayout) rootView.findViewById(R.id.ll_location_level3);
        ll_location_level4 = (LinearLayout) rootView.findViewById(R.id.ll_location_level4);

        ll_location_level1.setVisibility(View.GONE);
        ll_location_level2.setVisibility(View.GONE);
        ll_location_level3.setVisibility(View.GONE);
        ll_location_level4.setVisibility(View.GONE);
    }

    /**
     * Initialises both preference helpers with the activity before anything in this fragment reads
     * or writes them, then loads the staff UAN used in every request, defaulting to an empty
     * string.
     */
    public void GetSharePrefs() {
        SharedPreferencesH8iCRM.init(mContext);
        SharedPreferencesH8iCRM_Staff_UAN.init(mContext);
        client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");
    }

    public void onfocuslost() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

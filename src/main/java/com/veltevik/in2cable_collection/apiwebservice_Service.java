/*
 * Fetches the CRM funnel lookup lists and the partner list from a JSON web service on an
 * IntentService worker thread, and hands each parsed list to static fields of
 * DashBoardFragment_reseller. onHandleIntent first loads the staff UAN from shared preferences,
 * then getfunneldata posts one combined FunnelLoad request, parses seventeen arrays from its "d"
 * object, publishes them and calls getpartnername. A second set of methods fetches lists one
 * endpoint at a time, each calling the next only after its own success, in the chains getrights to
 * getpartnername and getsubscribertype to getitemtype. Every request body is the same Request
 * object carrying staff_UAN, and each method reads JsonParser.status after its call to decide
 * whether to parse. The two chain ends, getpartnername and getitemtype, set the "apicallsdone?"
 * preference flag.
 */
package com.veltevik.in2cable_collection;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.veltevik.in2cable_collection.DTO.Get_FunnelAssociatedlevelList_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelBranchnameList_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelInstallationchargeList_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelItemTypelist_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelItemlist_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelModeOfPaymentlist_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelSalesRep_List_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelServiceAreaList_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelServiceTypeList_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelStaticIPlist_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelSubscriberType_List_DTO;
import com.veltevik.in2cable_collection.DTO.Get_Funnel_BusinessSegment_List_DTO;
import com.veltevik.in2cable_collection.DTO.Get_Funnel_Businessentity_List_DTO;
import com.veltevik.in2cable_collection.DTO.Get_Funnel_DocumentType_List_DTO;
import com.veltevik.in2cable_collection.DTO.Get_Funnel_OpportunityBy_List_DTO;
import com.veltevik.in2cable_collection.DTO.Get_Funnel_Rights_List_DTO;
import com.veltevik.in2cable_collection.DTO.Get_Funnel_Subscribercategory_List_DTO;
import com.veltevik.in2cable_collection.DTO.Partner_List_DTO;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.fragment.DashBoardFragment_reseller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.veltevik.in2cable_collection.activity.Login_Activity_staff.TAG;

/**
 * IntentService runs onHandleIntent on its own background thread, so the blocking web calls below
 * stay off the main thread. Queued intents are handled one after another, and the service stops
 * itself once the queue is empty.
 */
public class apiwebservice_Service extends IntentService
{
    /**
     * The system creates the service through this no-argument constructor, and the name given to
     * super names the worker thread.
     */
    public apiwebservice_Service()
    {
        super("apiwebservice_Service");
    }
    /**
     * Filled by Get_SharedPrefs_Data before any request is built. staff_UAN is copied into the UAN
     * field of every request body, so if nothing is stored an empty UAN is sent. user_name and
     * password are also read into these fields there.
     */
    String staff_UAN = "",user_name="",password="";
    /**
     * The intent's extras are not read, so every start of the service triggers a full reload.
     * Get_SharedPrefs_Data must run first, because getfunneldata puts staff_UAN into its request
     * and would otherwise send the empty initial value.
     */
    @Override
    public void onHandleIntent(Intent i)
    {

        try
        {
            Get_SharedPrefs_Data();
            // Any exception that escapes either call is swallowed by the empty catch below, so
            // such a failure ends this run with no trace beyond the log lines written inside the
            // called methods.
            getfunneldata();



        }
        catch (Exception e)
        {
        }


    }

    /**
     * Collects all lookup lists from one FunnelLoad response, where the per-endpoint methods below
     * need one request per list. The lists are built locally, and the static fields of
     * DashBoardFragment_reseller are reassigned only after all parsing is finished. Readers
     * therefore keep the previous list objects until that point.
     */
    public void getfunneldata()
    {
        // There is one list per array in the response, and each starts empty. An array that is
        // missing or fails partway is published as an empty or partly filled list instead of
        // stopping the load.
        ArrayList<Get_Funnel_Rights_List_DTO> get_funnel_rights_list_dtos = new ArrayList<Get_Funnel_Rights_List_DTO>();
        ArrayList<Get_FunnelServiceTypeList_DTO> get_funnelServiceTypeList_dtos = new ArrayList<Get_FunnelServiceTypeList_DTO>();
        ArrayList<Get_Funnel_OpportunityBy_List_DTO> get_funnel_opportunityBy_list_dtos = new ArrayList<Get_Funnel_OpportunityBy_List_DTO>();
        ArrayList<Get_Funnel_BusinessSegment_List_DTO> get_funnel_businessSegment_list_dtos = new ArrayList<Get_Funnel_BusinessSegment_List_DTO>();
        ArrayList<Get_Funnel_Subscribercategory_List_DTO> get_funnel_subscribercategory_list_dtos = new ArrayList<Get_Funnel_Subscribercategory_List_DTO>();
        ArrayList<Get_Funnel_Businessentity_List_DTO> get_funnel_businessentity_list_dtos = new ArrayList<Get_Funnel_Businessentity_List_DTO>();
        ArrayList<Get_FunnelBranchnameList_DTO> get_funnelBranchnameList_dtos = new ArrayList<Get_FunnelBranchnameList_DTO>();
        ArrayList<Get_FunnelSalesRep_List_DTO> get_funnelSalesRep_list_dtos = new ArrayList<Get_FunnelSalesRep_List_DTO>();
        ArrayList<Get_FunnelSubscriberType_List_DTO> get_funnelSubscriberType_list_dtos = new ArrayList<Get_FunnelSubscriberType_List_DTO>();
        ArrayList<Get_FunnelItemlist_DTO> get_funnelItemlist_dtos =new ArrayList<Get_FunnelItemlist_DTO>();
        ArrayList<Get_FunnelItemTypelist_DTO> get_funnelItemTypelist_dtos =new ArrayList<Get_FunnelItemTypelist_DTO>();
        ArrayList<Get_FunnelServiceAreaList_DTO> get_funnelServiceAreaList_dtos =new ArrayList<Get_FunnelServiceAreaList_DTO>();
        ArrayList<Get_FunnelAssociatedlevelList_DTO> get_funnelAssociatedlevelList_dtos =new ArrayList<Get_FunnelAssociatedlevelList_DTO>();
        ArrayList<Get_FunnelInstallationchargeList_DTO> get_funnelInstallationchargeList_dtos =new ArrayList<Get_FunnelInstallationchargeList_DTO>();
        ArrayList<Get_FunnelStaticIPlist_DTO>get_funnelStaticIPlist_dtos =new ArrayList<Get_FunnelStaticIPlist_DTO>();
        ArrayList<Get_FunnelModeOfPaymentlist_DTO> get_funnelModeOfPaymentlist_dtos = new ArrayList<Get_FunnelModeOfPaymentlist_DTO>();
        ArrayList<Get_Funnel_DocumentType_List_DTO> get_funnel_documentType_list_dtos = new ArrayList<Get_Funnel_DocumentType_List_DTO>();

        String postData = null;
        try
        {
            get_funnel_rights_list_dtos.clear();
            JSONObject json = new JSONObject();
            // These five Request fields are sent by every request in this class. Only the endpoint
            // name passed to JsonParser changes, and getpartnername adds one more top-level field.
            json.put("extTransactionId", "-99999");
            json.put("UAN", staff_UAN);
            json.put("password", "YOUR_API_PASSWORD");
            json.put("requestDate", "2002-05-30T09:00:00");
            json.put("systemId", "AndroidAppAdmin");

            JSONObject json2 = new JSONObject();
            // The server receives the fields wrapped under a single Request key, for example
            // {"Request":{"extTransactionId":...,"UAN":...,"systemId":"AndroidAppAdmin",...}}.
            json2.put("Request", json);

            postData = json2.toString();
        }
        catch (Exception e)
        {
            // If building the body throws, this log line is the only record. postData stays null
            // and is still passed to the web call below.
            Log.d(TAG, "JSONObject =  " + e.getMessage());
        }
        // WebserviceCall0 takes parallel arrays of parameter names and values plus the endpoint
        // name, and returns the response body as a string. Its result code is left in the static
        // JsonParser.status. That field holds only the outcome of the latest call, so it is read
        // straight after each call.
        String responseString = JsonParser.WebserviceCall0(new String[]
                { "" }, new String[] { postData }, "FunnelLoad");
        Log.d(TAG, "Old Case responseString =  " + responseString);

        // Only a status of 200 leads to parsing. Any other value is logged, nothing is published,
        // and DashBoardFragment_reseller keeps whatever lists it held before.
        if (JsonParser.status == 200)
        {
            try
            {
                JSONObject json = new JSONObject(responseString);
                // All payload sits under the "d" object. A response without it throws here and
                // jumps to the outer catch, which skips both the publishing and getpartnername.
                JSONObject joson1 = json.getJSONObject("d");

                Log.d(TAG, "responseString =  " + responseString);

                // returnCode arrives as text and is parsed to int. A non-numeric value throws
                // NumberFormatException into the outer catch.
                int return_code = Integer.parseInt(joson1.getString("returnCode"));

                // Only returnCode 0 fills the lists. For any other code, such as 1, this block is
                // skipped but the assignments after it still run. Every static list is then
                // replaced by an empty one, and getpartnername is still called.
                if (return_code == 0)
                {
                    //get FunnelRights
                    JSONArray joson0 = null;
                    // Each array below is parsed in its own try, so a missing key or bad entry
                    // affects only that list. For example, if the third FunnelRights entry lacks
                    // TabName, the first two entries are kept, the rest are dropped, and
                    // ServiceType is still parsed.
                    try
                    {
                        joson0 = joson1.getJSONArray("FunnelRights");
                        Log.d(TAG, "" + joson0);
                        for (int i = 0; i < joson0.length(); i++)
                        {
                            JSONObject c = joson0.getJSONObject(i);
                            // TabRights is read as text and then parsed to int. A value of "3"
                            // gives 3, while "x" throws and ends this list at that entry.
                            int rights =Integer.parseInt( c.getString("TabRights"));
                            String name = c.getString("TabName");
                            Log.d(TAG, "name" + name);
                            get_funnel_rights_list_dtos.add(new Get_Funnel_Rights_List_DTO(rights,name));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    //getServiceType
                    try
                    {
                        // Array keys in this combined response differ from the single-endpoint
                        // ones, for example ServiceType here against ServiceTypeList in
                        // getServiceType. org.json keys are case sensitive, so each name must
                        // match the server's spelling exactly.
                        joson0 = joson1.getJSONArray("ServiceType");
                        Log.d(TAG, "" + joson0);
                        for (int i = 0; i < joson0.length(); i++)
                        {
                            JSONObject c = joson0.getJSONObject(i);
                            String id = c.getString("id");
                            // For service types the label comes from the STATUS key, and the id
                            // key is lowercase.
                            String name = c.getString("STATUS");
                            Log.d(TAG, "name" + name);
                            get_funnelServiceTypeList_dtos.add(new Get_FunnelServiceTypeList_DTO(id,name));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                    //getOpportunityby
                    try
                    {
                        joson0 = joson1.getJSONArray("OpportunityOriginateBy");
                        Log.d(TAG, "" + joson0);
                        for (int i = 0; i < joson0.length(); i++)
                        {
                            JSONObject c = joson0.getJSONObject(i);
                            // getString turns a numeric JSON value into its text, so an ID sent as
                            // 7 is stored as "7".
                            String id = c.getString("ID");
                            String name = c.getString("NAME");
                            Log.d(TAG, "name" + name);
                            get_funnel_opportunityBy_list_dtos.add(new Get_Funnel_OpportunityBy_List_DTO(id,name));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                    //getBusinessSegment
                    try
                    {
                        // Business segments use the same upper-case ID and NAME pair as most
                        // arrays here.
                        joson0 = joson1.getJSONArray("BusinessSegment");
                        Log.d(TAG, "" + joson0);
                        for (int i = 0; i < joson0.length(); i++)
                        {
                            JSONObject c = joson0.getJSONObject(i);
                            String id = c.getString("ID");
                            String name = c.getString("NAME");
                            Log.d(TAG, "name" + name);
                            get_funnel_businessSegment_list_dtos.add(new Get_Funnel_BusinessSegment_List_DTO(id,name));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                    //getSubscribercategory
                    try
                    {
                        // SubscriberCategory rows feed the subscriber category list with ID and
                        // NAME.
                        joson0 = joson1.getJSONArray("SubscriberCategory");
                        Log.d(TAG, "" + joson0);
                        for (int i = 0; i < joson0.length(); i++)
                        {
                            JSONObject c = joson0.getJSONObject(i);
                            String id = c.getString("ID");
                            String name = c.getString("NAME");
                            Log.d(TAG, "name" + name);
                            get_funnel_subscribercategory_list_dtos.add(new Get_Funnel_Subscribercategory_List_DTO(id,name));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                    //getBusinessentity
                    try
                    {
                        // BusinessEntity rows supply only ID and NAME.
                        joson0 = joson1.getJSONArray("BusinessEntity");
                        Log.d(TAG, "" + joson0);
                        for (int i = 0; i < joson0.length(); i++)
                        {
                            JSONObject c = joson0.getJSONObject(i);
                            String id = c.getString("ID");
                            String name = c.getString("NAME");
                            Log.d(TAG, "name" + name);
                            // The third constructor value is always an empty string here, both in
                            // this method and in getBusinessentity.
                            get_funnel_businessentity_list_dtos.add(new Get_Funnel_Businessentity_List_DTO(id,name,""));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                    //getbranchname
                    try
                    {
                        // The Branch array is read with lowercase id and name keys, unlike the
                        // upper-case keys of most neighbouring arrays.
                        joson0 = joson1.getJSONArray("Branch");
                        Log.d(TAG, "" + joson0);
                        for (int i = 0; i < joson0.length(); i++)
                        {
                            JSONObject c = joson0.getJSONObject(i);
                            String id = c.getString("id");
                            String name = c.getString("name");
                            Log.d(TAG, "name" + name);
                            get_funnelBranchnameList_dtos.add(new Get_FunnelBranchnameList_DTO(id,name));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                    //getsalesrep
                    try
                    {
                        joson0 = joson1.getJSONArray("SalesRepresentative");
                        Log.d(TAG, "" + joson0);
                        for (int i = 0; i < joson0.length(); i++)
                        {
                            JSONObject c = joson0.getJSONObject(i);
                            // Sales representatives are keyed by UID and labelled with USERNAME,
                            // not ID and NAME.
                            String uid = c.getString("UID");
                            String name = c.getString("USERNAME");
                            Log.d(TAG, "name" + name);
                            get_funnelSalesRep_list_dtos.add(new Get_FunnelSalesRep_List_DTO(uid,name));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                    //getsubscribertype
                    try
                    {
                        // SubscriberType uses the same layout as ServiceType: a lowercase id with
                        // the label in STATUS.
                        joson0 = joson1.getJSONArray("SubscriberType");
                        Log.d(TAG, "" + joson0);
                        for (int i = 0; i < joson0.length(); i++)
                        {
                            JSONObject c = joson0.getJSONObject(i);
                            String id = c.getString("id");
                            String name = c.getString("STATUS");
                            Log.d(TAG, "name" + name);
                            get_funnelSubscriberType_list_dtos.add(new Get_FunnelSubscriberType_List_DTO(id,name));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                    //getitems
                    try
                    {
                        // Item rows carry a third field, StockQty, beside ID and NAME.
                        joson0 = joson1.getJSONArray("Item");
                        Log.d(TAG, "" + joson0);
                        for (int i = 0; i < joson0.length(); i++)
                        {
                            JSONObject c = joson0.getJSONObject(i);
                            String id = c.getString("ID");
                            String name = c.getString("NAME");
                            // StockQty is kept as text, so a numeric 12 is stored as "12" and no
                            // number parsing can fail on this field.
                            String stockqty = c.getString("StockQty");
                            Log.d(TAG, "name" + name);
                            get_funnelItemlist_dtos.add(new Get_FunnelItemlist_DTO(id,name,stockqty));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                    //getitemtype
                    try
                    {
                        // Item types come from the Customeritemtype array and use ID and NAME.
                        joson0 = joson1.getJSONArray("Customeritemtype");
                        Log.d(TAG, "" + joson0);
                        for (int i = 0; i < joson0.length(); i++)
                        {
                            JSONObject c = joson0.getJSONObject(i);
                            String id = c.getString("ID");
                            String name = c.getString("NAME");
                            Log.d(TAG, "name" + name);
                            get_funnelItemTypelist_dtos.add(new Get_FunnelItemTypelist_DTO(id,name));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                    //getServiceAreaList
                    try
                    {
                        // ServiceArea rows fill the service area list with ID and NAME.
                        joson0 = joson1.getJSONArray("ServiceArea");
                        Log.d(TAG, "" + joson0);
                        for (int i = 0; i < joson0.length(); i++)
                        {
                            JSONObject c = joson0.getJSONObject(i);
                            String id = c.getString("ID");
                            String name = c.getString("NAME");
                            Log.d(TAG, "name" + name);
                            get_funnelServiceAreaList_dtos.add(new Get_FunnelServiceAreaList_DTO(id,name));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    //getAssociatedlevel
                    try
                    {
                        // The LocationLevel array fills the associated-level list. Here the
                        // response key and the list name differ.
                        joson0 = joson1.getJSONArray("LocationLevel");
                        Log.d(TAG, "" + joson0);
                        for (int i = 0; i < joson0.length(); i++)
                        {
                            JSONObject c = joson0.getJSONObject(i);
                            String id = c.getString("ID");
                            String name = c.getString("NAME");
                            Log.d(TAG, "name" + name);
                            get_funnelAssociatedlevelList_dtos.add(new Get_FunnelAssociatedlevelList_DTO(id,name));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                    //getInstallationcharge
                    try
                    {
                        joson0 = joson1.getJSONArray("InstallationCharge");
                        Log.d(TAG, "" + joson0);
                        for (int i = 0; i < joson0.length(); i++)
                        {
                            JSONObject c = joson0.getJSONObject(i);
                            String id = c.getString("ID");
                            // Installation charges use a mixed-case Name key and keep MRP as text,
                            // with no numeric conversion.
                            String name = c.getString("Name");
                            String mrp = c.getString("MRP");
                            Log.d(TAG, "name" + name);
                            get_funnelInstallationchargeList_dtos.add(new Get_FunnelInstallationchargeList_DTO(id,name,mrp));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                    //getStaticIp
                    try
                    {
                        // StaticIPAddressCharge rows share the Name and MRP layout of the
                        // installation charges.
                        joson0 = joson1.getJSONArray("StaticIPAddressCharge");
                        Log.d(TAG, "" + joson0);
                        for (int i = 0; i < joson0.length(); i++)
                        {
                            JSONObject c = joson0.getJSONObject(i);
                            String id = c.getString("ID");
                            String name = c.getString("Name");
                            String mrp = c.getString("MRP");
                            Log.d(TAG, "name" + name);
                            get_funnelStaticIPlist_dtos.add(new Get_FunnelStaticIPlist_DTO(id,name,mrp));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                    //getModeOfPaymentList
                    try
                    {
                        // ModeOfPayment rows fill the payment mode list with ID and NAME.
                        joson0 = joson1.getJSONArray("ModeOfPayment");
                        Log.d(TAG, "" + joson0);
                        for (int i = 0; i < joson0.length(); i++)
                        {
                            JSONObject c = joson0.getJSONObject(i);
                            String id = c.getString("ID");
                            String name = c.getString("NAME");
                            Log.d(TAG, "name" + name);
                            get_funnelModeOfPaymentlist_dtos.add(new Get_FunnelModeOfPaymentlist_DTO(id,name));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                    //getDocumentTypeList
                    try
                    {
                        // DocumentType is the last array parsed. After it, all seventeen lists are
                        // ready to publish.
                        joson0 = joson1.getJSONArray("DocumentType");
                        Log.d(TAG, "" + joson0);
                        for (int i = 0; i < joson0.length(); i++)
                        {
                            JSONObject c = joson0.getJSONObject(i);
                            String id = c.getString("ID");
                            String name = c.getString("NAME");
                            Log.d(TAG, "name" + name);
                            get_funnel_documentType_list_dtos.add(new Get_Funnel_DocumentType_List_DTO(id,name));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                }
                // Publishing happens after the returnCode check and outside it, replacing each
                // static reference with the new list object. Code that still holds an old list
                // keeps seeing the old data until it reads the field again.
                DashBoardFragment_reseller.get_funnel_rights_list_dtos=get_funnel_rights_list_dtos;
                DashBoardFragment_reseller.get_funnelServiceTypeList_dtos=get_funnelServiceTypeList_dtos;
                DashBoardFragment_reseller.get_funnel_opportunityBy_list_dtos=get_funnel_opportunityBy_list_dtos;
                DashBoardFragment_reseller.get_funnel_businessSegment_list_dtos=get_funnel_businessSegment_list_dtos;
                DashBoardFragment_reseller.get_funnel_subscribercategory_list_dtos=get_funnel_subscribercategory_list_dtos;
                DashBoardFragment_reseller.get_funnel_businessentity_list_dtos=get_funnel_businessentity_list_dtos;
                DashBoardFragment_reseller.get_funnelBranchnameList_dtos=get_funnelBranchnameList_dtos;
                DashBoardFragment_reseller.get_funnelSalesRep_list_dtos=get_funnelSalesRep_list_dtos;
                DashBoardFragment_reseller.get_funnelSubscriberType_list_dtos=get_funnelSubscriberType_list_dtos;
                DashBoardFragment_reseller.get_funnelItemlist_dtos=get_funnelItemlist_dtos;
                DashBoardFragment_reseller.get_funnelItemTypelist_dtos=get_funnelItemTypelist_dtos;
                DashBoardFragment_reseller.get_funnelServiceAreaList_dtos=get_funnelServiceAreaList_dtos;
                DashBoardFragment_reseller.get_funnelAssociatedlevelList_dtos=get_funnelAssociatedlevelList_dtos;
                DashBoardFragment_reseller.get_funnelInstallationchargeList_dtos=get_funnelInstallationchargeList_dtos;
                DashBoardFragment_reseller.get_funnelStaticIPlist_dtos=get_funnelStaticIPlist_dtos;
                DashBoardFragment_reseller.get_funnelModeOfPaymentlist_dtos=get_funnelModeOfPaymentlist_dtos;
                DashBoardFragment_reseller.get_funnel_documentType_list_dtos=get_funnel_documentType_list_dtos;
               // Partner data comes from a separate request. It is made only after the lookup
               // lists are published, and only when nothing above threw.
               getpartnername();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // An exception that reaches this catch comes from the parsing before the
                // publishing step. It skips both publishing and getpartnername, so this run does
                // not set the apicallsdone? flag.
                Log.d(TAG, "Error" + e.getMessage());
            }
        }
        else
        {
            // A non-200 status ends the load with only this log line. The stored lists and the
            // apicallsdone? flag are left unchanged.
            Log.d(TAG, "JsonParser.status in else" + JsonParser.status);
        }
    }


    /**
     * This is the first link of a per-endpoint chain. Each method fetches one list, publishes it,
     * and on success calls the next: getrights, getServiceType, getOpportunityby,
     * getBusinessSegment, getSubscribercategory, getBusinessentity, getbranchname, getsalesrep,
     * getpartnername. A non-200 status or exception in any link stops the chain. For example, a
     * failed Branch call leaves the branch, sales representative and partner lists as they were.
     */
    public void getrights()
    {
        ArrayList<Get_Funnel_Rights_List_DTO> get_funnel_rights_list_dtos = new ArrayList<Get_Funnel_Rights_List_DTO>();
        String postData = null;
        try
        {
            get_funnel_rights_list_dtos.clear();
            JSONObject json = new JSONObject();
            json.put("extTransactionId", "-99999");
            json.put("UAN", staff_UAN);
            json.put("password", "YOUR_API_PASSWORD");
            json.put("requestDate", "2002-05-30T09:00:00");
            json.put("systemId", "AndroidAppAdmin");

            JSONObject json2 = new JSONObject();
            json2.put("Request", json);

            postData = json2.toString();
        }
        catch (Exception e)
        {
            Log.d(TAG, "JSONObject =  " + e.getMessage());
        }
        // The FunnelRights endpoint returns its rows under a Tab array, not under FunnelRights as
        // in the combined response.
        String responseString = JsonParser.WebserviceCall0(new String[]
                { "" }, new String[] { postData }, "FunnelRights");
        Log.d(TAG, "Old Case responseString =  " + responseString);

        if (JsonParser.status == 200)
        {
            try
            {
                JSONObject json = new JSONObject(responseString);
                JSONObject joson1 = json.getJSONObject("d");

                Log.d(TAG, "responseString =  " + responseString);

                int return_code = Integer.parseInt(joson1.getString("returnCode"));

                if (return_code == 0)
                {
                    // Unlike getfunneldata, the array lookup and the loop share one try. A missing
                    // Tab array or any bad row aborts the whole method, which skips publishing and
                    // every later link in the chain.
                    JSONArray joson0 = joson1.getJSONArray("Tab");
                    Log.d(TAG, "" + joson0);
                    for (int i = 0; i < joson0.length(); i++)
                    {
                        JSONObject c = joson0.getJSONObject(i);
                        int rights =Integer.parseInt( c.getString("TabRights"));
                        String name = c.getString("TabName");
                        Log.d(TAG, "name" + name);
                        get_funnel_rights_list_dtos.add(new Get_Funnel_Rights_List_DTO(rights,name));
                    }
                }
                // This runs even when returnCode is not 0. A non-zero code therefore replaces the
                // rights list with an empty one and still moves on to getServiceType.
                DashBoardFragment_reseller.get_funnel_rights_list_dtos=get_funnel_rights_list_dtos;
                getServiceType();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.d(TAG, "Error" + e.getMessage());
            }
        }
        else
        {
            Log.d(TAG, "JsonParser.status in else" + JsonParser.status);
        }
    }

    /**
     * Second link: reads ServiceTypeList rows with lowercase id and the label in STATUS, publishes
     * them, then calls getOpportunityby.
     */
    public void getServiceType()
    {
        ArrayList<Get_FunnelServiceTypeList_DTO> get_funnelServiceTypeList_dtos = new ArrayList<Get_FunnelServiceTypeList_DTO>();
        String postData = null;
        try
        {
            get_funnelServiceTypeList_dtos.clear();
            JSONObject json = new JSONObject();
            json.put("extTransactionId", "-99999");
            json.put("UAN", staff_UAN);
            json.put("password", "YOUR_API_PASSWORD");
            json.put("requestDate", "2002-05-30T09:00:00");
            json.put("systemId", "AndroidAppAdmin");

            JSONObject json2 = new JSONObject();
            json2.put("Request", json);

            postData = json2.toString();
        }
        catch (Exception e)
        {
            Log.d(TAG, "JSONObject =  " + e.getMessage());
        }
        String responseString = JsonParser.WebserviceCall0(new String[]
                { "" }, new String[] { postData }, "ServiceType");
        Log.d(TAG, "Old Case responseString =  " + responseString);

        if (JsonParser.status == 200)
        {
            try
            {
                JSONObject json = new JSONObject(responseString);
                JSONObject joson1 = json.getJSONObject("d");

                Log.d(TAG, "responseString =  " + responseString);

                int return_code = Integer.parseInt(joson1.getString("returnCode"));

                if (return_code == 0)
                {
                    // A missing ServiceTypeList key throws JSONException here, and the catch below
                    // stops the chain before getOpportunityby.
                    JSONArray joson0 = joson1.getJSONArray("ServiceTypeList");
                    Log.d(TAG, "" + joson0);
                    for (int i = 0; i < joson0.length(); i++)
                    {
                        JSONObject c = joson0.getJSONObject(i);
                        String id = c.getString("id");
                        String name = c.getString("STATUS");
                        Log.d(TAG, "name" + name);
                        get_funnelServiceTypeList_dtos.add(new Get_FunnelServiceTypeList_DTO(id,name));
                    }
                }
                DashBoardFragment_reseller.get_funnelServiceTypeList_dtos=get_funnelServiceTypeList_dtos;
                getOpportunityby();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.d(TAG, "Error" + e.getMessage());
            }
        }
        else
        {
            Log.d(TAG, "JsonParser.status in else" + JsonParser.status);
        }
    }

    /**
     * Third link: reads OpportunityOriginateByList rows with ID and NAME, then continues to
     * getBusinessSegment.
     */
    public void getOpportunityby()
    {
        ArrayList<Get_Funnel_OpportunityBy_List_DTO> get_funnel_opportunityBy_list_dtos = new ArrayList<Get_Funnel_OpportunityBy_List_DTO>();
        String postData = null;
        try
        {
            get_funnel_opportunityBy_list_dtos.clear();
            JSONObject json = new JSONObject();
            json.put("extTransactionId", "-99999");
            json.put("UAN", staff_UAN);
            json.put("password", "YOUR_API_PASSWORD");
            json.put("requestDate", "2002-05-30T09:00:00");
            json.put("systemId", "AndroidAppAdmin");

            JSONObject json2 = new JSONObject();
            json2.put("Request", json);

            postData = json2.toString();
        }
        catch (Exception e)
        {
            Log.d(TAG, "JSONObject =  " + e.getMessage());
        }
        String responseString = JsonParser.WebserviceCall0(new String[]
                { "" }, new String[] { postData }, "OpportunityOriginateBy");
        Log.d(TAG, "Old Case responseString =  " + responseString);

        if (JsonParser.status == 200)
        {
            try
            {
                JSONObject json = new JSONObject(responseString);
                JSONObject joson1 = json.getJSONObject("d");

                Log.d(TAG, "responseString =  " + responseString);

                int return_code = Integer.parseInt(joson1.getString("returnCode"));

                if (return_code == 0)
                {
                    JSONArray joson0 = joson1.getJSONArray("OpportunityOriginateByList");
                    Log.d(TAG, "" + joson0);
                    for (int i = 0; i < joson0.length(); i++)
                    {
                        JSONObject c = joson0.getJSONObject(i);
                        String id = c.getString("ID");
                        String name = c.getString("NAME");
                        Log.d(TAG, "name" + name);
                        get_funnel_opportunityBy_list_dtos.add(new Get_Funnel_OpportunityBy_List_DTO(id,name));
                    }
                }
                DashBoardFragment_reseller.get_funnel_opportunityBy_list_dtos=get_funnel_opportunityBy_list_dtos;
                getBusinessSegment();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.d(TAG, "Error" + e.getMessage());
            }
        }
        else
        {
            Log.d(TAG, "JsonParser.status in else" + JsonParser.status);
        }
    }

    /**
     * Fourth link: reads BusinessSegmentList rows, publishes them, then calls
     * getSubscribercategory.
     */
    public void getBusinessSegment()
    {
        ArrayList<Get_Funnel_BusinessSegment_List_DTO> get_funnel_businessSegment_list_dtos = new ArrayList<Get_Funnel_BusinessSegment_List_DTO>();
        String postData = null;
        try
        {
            get_funnel_businessSegment_list_dtos.clear();
            JSONObject json = new JSONObject();
            json.put("extTransactionId", "-99999");
            json.put("UAN", staff_UAN);
            json.put("password", "YOUR_API_PASSWORD");
            json.put("requestDate", "2002-05-30T09:00:00");
            json.put("systemId", "AndroidAppAdmin");

            JSONObject json2 = new JSONObject();
            json2.put("Request", json);

            postData = json2.toString();
        }
        catch (Exception e)
        {
            Log.d(TAG, "JSONObject =  " + e.getMessage());
        }
        String responseString = JsonParser.WebserviceCall0(new String[]
                { "" }, new String[] { postData }, "BusinessSegment");
        Log.d(TAG, "Old Case responseString =  " + responseString);

        if (JsonParser.status == 200)
        {
            try
            {
                JSONObject json = new JSONObject(responseString);
                JSONObject joson1 = json.getJSONObject("d");

                Log.d(TAG, "responseString =  " + responseString);

                int return_code = Integer.parseInt(joson1.getString("returnCode"));

                if (return_code == 0)
                {
                    JSONArray joson0 = joson1.getJSONArray("BusinessSegmentList");
                    Log.d(TAG, "" + joson0);
                    for (int i = 0; i < joson0.length(); i++)
                    {
                        JSONObject c = joson0.getJSONObject(i);
                        String id = c.getString("ID");
                        String name = c.getString("NAME");
                        Log.d(TAG, "name" + name);
                        get_funnel_businessSegment_list_dtos.add(new Get_Funnel_BusinessSegment_List_DTO(id,name));
                    }
                }
                DashBoardFragment_reseller.get_funnel_businessSegment_list_dtos=get_funnel_businessSegment_list_dtos;
                getSubscribercategory();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.d(TAG, "Error" + e.getMessage());
            }
        }
        else
        {
            Log.d(TAG, "JsonParser.status in else" + JsonParser.status);
        }
    }


    /**
     * Fifth link: reads SubscriberCategoryList rows, publishes them, then calls getBusinessentity.
     */
    public void getSubscribercategory()
    {
        ArrayList<Get_Funnel_Subscribercategory_List_DTO> get_funnel_subscribercategory_list_dtos = new ArrayList<Get_Funnel_Subscribercategory_List_DTO>();
        String postData = null;
        try
        {
            get_funnel_subscribercategory_list_dtos.clear();
            JSONObject json = new JSONObject();
            json.put("extTransactionId", "-99999");
            json.put("UAN", staff_UAN);
            json.put("password", "YOUR_API_PASSWORD");
            json.put("requestDate", "2002-05-30T09:00:00");
            json.put("systemId", "AndroidAppAdmin");

            JSONObject json2 = new JSONObject();
            json2.put("Request", json);

            postData = json2.toString();
        }
        catch (Exception e)
        {
            Log.d(TAG, "JSONObject =  " + e.getMessage());
        }
        String responseString = JsonParser.WebserviceCall0(new String[]
                { "" }, new String[] { postData }, "SubscriberCategory");
        Log.d(TAG, "Old Case responseString =  " + responseString);

        if (JsonParser.status == 200)
        {
            try
            {
                JSONObject json = new JSONObject(responseString);
                JSONObject joson1 = json.getJSONObject("d");

                Log.d(TAG, "responseString =  " + responseString);

                int return_code = Integer.parseInt(joson1.getString("returnCode"));

                if (return_code == 0)
                {
                    JSONArray joson0 = joson1.getJSONArray("SubscriberCategoryList");
                    Log.d(TAG, "" + joson0);
                    for (int i = 0; i < joson0.length(); i++)
                    {
                        JSONObject c = joson0.getJSONObject(i);
                        String id = c.getString("ID");
                        String name = c.getString("NAME");
                        Log.d(TAG, "name" + name);
                        get_funnel_subscribercategory_list_dtos.add(new Get_Funnel_Subscribercategory_List_DTO(id,name));
                    }
                }
                DashBoardFragment_reseller.get_funnel_subscribercategory_list_dtos=get_funnel_subscribercategory_list_dtos;
                getBusinessentity();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.d(TAG, "Error" + e.getMessage());
            }
        }
        else
        {
            Log.d(TAG, "JsonParser.status in else" + JsonParser.status);
        }
    }

    /**
     * Sixth link: reads BusinessEntityList rows. As in getfunneldata, each entity is built with an
     * empty third value. Then it calls getbranchname.
     */
    public void getBusinessentity()
    {
        ArrayList<Get_Funnel_Businessentity_List_DTO> get_funnel_businessentity_list_dtos = new ArrayList<Get_Funnel_Businessentity_List_DTO>();
        String postData = null;
        try
        {
            get_funnel_businessentity_list_dtos.clear();
            JSONObject json = new JSONObject();
            json.put("extTransactionId", "-99999");
            json.put("UAN", staff_UAN);
            json.put("password", "YOUR_API_PASSWORD");
            json.put("requestDate", "2002-05-30T09:00:00");
            json.put("systemId", "AndroidAppAdmin");

            JSONObject json2 = new JSONObject();
            json2.put("Request", json);

            postData = json2.toString();
        }
        catch (Exception e)
        {
            Log.d(TAG, "JSONObject =  " + e.getMessage());
        }
        String responseString = JsonParser.WebserviceCall0(new String[]
                { "" }, new String[] { postData }, "BusinessEntity");
        Log.d(TAG, "Old Case responseString =  " + responseString);

        if (JsonParser.status == 200)
        {
            try
            {
                JSONObject json = new JSONObject(responseString);
                JSONObject joson1 = json.getJSONObject("d");

                Log.d(TAG, "responseString =  " + responseString);

                int return_code = Integer.parseInt(joson1.getString("returnCode"));

                if (return_code == 0)
                {
                    JSONArray joson0 = joson1.getJSONArray("BusinessEntityList");
                    Log.d(TAG, "" + joson0);
                    for (int i = 0; i < joson0.length(); i++)
                    {
                        JSONObject c = joson0.getJSONObject(i);
                        String id = c.getString("ID");
                        String name = c.getString("NAME");
                        Log.d(TAG, "name" + name);
                        get_funnel_businessentity_list_dtos.add(new Get_Funnel_Businessentity_List_DTO(id,name,""));
                    }
                }
                DashBoardFragment_reseller.get_funnel_businessentity_list_dtos=get_funnel_businessentity_list_dtos;
                getbranchname();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.d(TAG, "Error" + e.getMessage());
            }
        }
        else
        {
            Log.d(TAG, "JsonParser.status in else" + JsonParser.status);
        }
    }


    /**
     * Seventh link: reads BranchList rows with lowercase id and name keys, then calls getsalesrep.
     */
    public void getbranchname()
    {
        ArrayList<Get_FunnelBranchnameList_DTO> get_funnelBranchnameList_dtos = new ArrayList<Get_FunnelBranchnameList_DTO>();
        String postData = null;
        try
        {
            get_funnelBranchnameList_dtos.clear();
            JSONObject json = new JSONObject();
            json.put("extTransactionId", "-99999");
            json.put("UAN", staff_UAN);
            json.put("password", "YOUR_API_PASSWORD");
            json.put("requestDate", "2002-05-30T09:00:00");
            json.put("systemId", "AndroidAppAdmin");

            JSONObject json2 = new JSONObject();
            json2.put("Request", json);

            postData = json2.toString();
        }
        catch (Exception e)
        {
            Log.d(TAG, "JSONObject =  " + e.getMessage());
        }
        String responseString = JsonParser.WebserviceCall0(new String[]
                { "" }, new String[] { postData }, "Branch");
        Log.d(TAG, "Old Case responseString =  " + responseString);

        if (JsonParser.status == 200)
        {
            try
            {
                JSONObject json = new JSONObject(responseString);
                JSONObject joson1 = json.getJSONObject("d");

                Log.d(TAG, "responseString =  " + responseString);

                int return_code = Integer.parseInt(joson1.getString("returnCode"));

                if (return_code == 0)
                {
                    JSONArray joson0 = joson1.getJSONArray("BranchList");
                    Log.d(TAG, "" + joson0);
                    for (int i = 0; i < joson0.length(); i++)
                    {
                        JSONObject c = joson0.getJSONObject(i);
                        String id = c.getString("id");
                        String name = c.getString("name");
                        Log.d(TAG, "name" + name);
                        get_funnelBranchnameList_dtos.add(new Get_FunnelBranchnameList_DTO(id,name));
                    }
                }
                DashBoardFragment_reseller.get_funnelBranchnameList_dtos=get_funnelBranchnameList_dtos;
                getsalesrep();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.d(TAG, "Error" + e.getMessage());
            }
        }
        else
        {
            Log.d(TAG, "JsonParser.status in else" + JsonParser.status);
        }
    }

    /**
     * Eighth link: reads SalesRepresentativeList rows keyed by UID with USERNAME as the label,
     * then hands over to getpartnername.
     */
    public void getsalesrep()
    {
        ArrayList<Get_FunnelSalesRep_List_DTO> get_funnelSalesRep_list_dtos = new ArrayList<Get_FunnelSalesRep_List_DTO>();
        String postData = null;
        try
        {
            get_funnelSalesRep_list_dtos.clear();
            JSONObject json = new JSONObject();
            json.put("extTransactionId", "-99999");
            json.put("UAN", staff_UAN);
            json.put("password", "YOUR_API_PASSWORD");
            json.put("requestDate", "2002-05-30T09:00:00");
            json.put("systemId", "AndroidAppAdmin");

            JSONObject json2 = new JSONObject();
            json2.put("Request", json);

            postData = json2.toString();
        }
        catch (Exception e)
        {
            Log.d(TAG, "JSONObject =  " + e.getMessage());
        }
        String responseString = JsonParser.WebserviceCall0(new String[]
                { "" }, new String[] { postData }, "SalesRepresentative");
        Log.d(TAG, "Old Case responseString =  " + responseString);

        if (JsonParser.status == 200)
        {
            try
            {
                JSONObject json = new JSONObject(responseString);
                JSONObject joson1 = json.getJSONObject("d");

                Log.d(TAG, "responseString =  " + responseString);

                int return_code = Integer.parseInt(joson1.getString("returnCode"));

                if (return_code == 0)
                {
                    JSONArray joson0 = joson1.getJSONArray("SalesRepresentativeList");
                    Log.d(TAG, "" + joson0);
                    for (int i = 0; i < joson0.length(); i++)
                    {
                        JSONObject c = joson0.getJSONObject(i);
                        String uid = c.getString("UID");
                        String name = c.getString("USERNAME");
                        Log.d(TAG, "name" + name);
                        get_funnelSalesRep_list_dtos.add(new Get_FunnelSalesRep_List_DTO(uid,name));
                    }
                }
                DashBoardFragment_reseller.get_funnelSalesRep_list_dtos=get_funnelSalesRep_list_dtos;
                // This chain goes straight from sales representatives to partners. Subscriber
                // types, items and item types are not fetched on this path; they come from
                // getfunneldata or the getsubscribertype chain.
                getpartnername();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.d(TAG, "Error" + e.getMessage());
            }
        }
        else
        {
            Log.d(TAG, "JsonParser.status in else" + JsonParser.status);
        }
    }

    /**
     * Final step of both getfunneldata and the getsalesrep chain. This method alone builds each
     * row field by field with null checks and converts the balance to a number. On success it sets
     * the apicallsdone? flag that marks the load as finished.
     */
    public void getpartnername()
    {
        ArrayList<Partner_List_DTO> Partner_Listview_dtos = new ArrayList<Partner_List_DTO>();
        String postData = null;
        try
        {
            Partner_Listview_dtos.clear();
            JSONObject json = new JSONObject();
            json.put("extTransactionId", "-99999");
            json.put("UAN", staff_UAN);
            json.put("password", "YOUR_API_PASSWORD");
            json.put("requestDate", "2002-05-30T09:00:00");
            json.put("systemId", "AndroidAppAdmin");

            JSONObject json2 = new JSONObject();
            json2.put("Request", json);
            // Name sits beside Request at the top level, not inside it, and is sent empty here.
            json2.put("Name", "");

            postData = json2.toString();
        }
        catch (Exception e)
        {
            Log.d(TAG, "JSONObject =  " + e.getMessage());
        }
        // This request uses WebserviceCall, not the WebserviceCall0 used by every other request in
        // this class. JsonParser.status is still read below to judge the result.
        String responseString = JsonParser.WebserviceCall(new String[]
                { "" }, new String[] { postData }, "PartnerList");
        Log.d(TAG, "Old Case responseString =  " + responseString);

        if (JsonParser.status == 200)
        {
            try
            {
                JSONObject json = new JSONObject(responseString);
                JSONObject joson1 = json.getJSONObject("d");

                Log.d(TAG, "responseString =  " + responseString);

                int return_code = Integer.parseInt(joson1.getString("returnCode"));

                if (return_code == 0)
                {
                    // The array key matches the endpoint name, PartnerList. The whole loop shares
                    // one try, so one bad row drops the entire partner list.
                    JSONArray joson0 = joson1.getJSONArray("PartnerList");
                    Log.d(TAG, "" + joson0);
                    for (int i = 0; i < joson0.length(); i++)
                    {
                        JSONObject c = joson0.getJSONObject(i);
                        // The ID goes from getInt to text and, at the add below, back to int
                        // through Integer.parseInt. For example, 42 becomes "42" and then 42
                        // again. A missing or non-numeric ID throws and aborts the list.
                        String partnerid =c.getInt("ID")+"";
                        String partnername;
                        // isNull is true both for a missing key and for a JSON null, and either
                        // case gives an empty string. These optional text fields therefore never
                        // abort a row, unlike ID.
                        if(c.isNull("COMPANYNAME"))
                        {
                            partnername="";
                        } else {
                            partnername =c.getString("COMPANYNAME");
                        }

                        String partnermail;
                        if(c.isNull("EMAIL"))
                        {
                            partnermail="";
                        } else {
                            partnermail =c.getString("EMAIL");
                        }

                        String partnerphonenumber;
                        if(c.isNull("PHONE"))
                        {
                            partnerphonenumber="";
                        } else
                        {
                            partnerphonenumber =c.getString("PHONE");
                        }

                        String partnerofficecity;
                        if(c.isNull("OFFICECITY"))
                        {
                            partnerofficecity="";

                        } else {
                            partnerofficecity =c.getString("OFFICECITY");
                        }


                        String partner_status;
                        if(c.isNull("STATUS"))
                        {
                            partner_status="";
                        } else {
                            partner_status =c.getString("STATUS");
                        }

                        String partner_balance_amount_withGST;
                        // A null or absent balance becomes an empty string first, and the steps
                        // below turn that into 0.
                        if(c.isNull("BALANCE_AMT")) {
                            partner_balance_amount_withGST = "";
                        } else {
                            partner_balance_amount_withGST = c.getString("BALANCE_AMT");
                        }

                        double partner_balance_amount;
                        // The string is never null at this point, so the inner test decides the
                        // value. An empty value or the literal text "null" gives 0. Other text is
                        // parsed, so "1250.50" gives 1250.5, while "1,250" throws
                        // NumberFormatException and aborts the list.
                        if(!partner_balance_amount_withGST.equals(null))
                        {
                            if(!partner_balance_amount_withGST.equals("") && !partner_balance_amount_withGST.equals("null"))
                            {
                                partner_balance_amount = (Double.parseDouble(partner_balance_amount_withGST));
                            } else
                            {
                                partner_balance_amount = 0 ;
                            }

                        } else {
                            partner_balance_amount = 0;
                        }
                        Log.d(TAG, "name" + partnername);
                        Partner_Listview_dtos.add(new  Partner_List_DTO(Integer.parseInt(partnerid),partnername,partnermail,partnerphonenumber,partnerofficecity,partner_status,partner_balance_amount));

                    }
                }
                // This is outside the returnCode check. A non-zero code still publishes an empty
                // partner list and sets the flag below.
                DashBoardFragment_reseller.getpartnerlist_dtos=Partner_Listview_dtos;
                // The flag is written only after a 200 status and a parse that did not throw. Code
                // in this class only ever writes true to it.
                SharedPreferencesH8iCRM.putBoolean("apicallsdone?",true);

            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.d(TAG, "Error" + e.getMessage());
            }
        }
        else
        {
            // On a non-200 status the partner list and the completion flag keep their previous
            // values.
            Log.d(TAG, "JsonParser.status in else" + JsonParser.status);
        }
    }



    /**
     * Start of a shorter chain: getsubscribertype, then getitems, then getitemtype. getitemtype
     * sets the apicallsdone? flag without calling getpartnername. It reads SubscriberTypeList rows
     * with lowercase id and the label in STATUS.
     */
    public void getsubscribertype()
    {
        ArrayList<Get_FunnelSubscriberType_List_DTO> get_funnelSubscriberType_list_dtos = new ArrayList<Get_FunnelSubscriberType_List_DTO>();
        String postData = null;
        try
        {
            get_funnelSubscriberType_list_dtos.clear();
            JSONObject json = new JSONObject();
            json.put("extTransactionId", "-99999");
            json.put("UAN", staff_UAN);
            json.put("password", "YOUR_API_PASSWORD");
            json.put("requestDate", "2002-05-30T09:00:00");
            json.put("systemId", "AndroidAppAdmin");

            JSONObject json2 = new JSONObject();
            json2.put("Request", json);

            postData = json2.toString();
        }
        catch (Exception e)
        {
            Log.d(TAG, "JSONObject =  " + e.getMessage());
        }
        String responseString = JsonParser.WebserviceCall0(new String[]
                { "" }, new String[] { postData }, "SubscriberType");
        Log.d(TAG, "Old Case responseString =  " + responseString);

        if (JsonParser.status == 200)
        {
            try
            {
                JSONObject json = new JSONObject(responseString);
                JSONObject joson1 = json.getJSONObject("d");

                Log.d(TAG, "responseString =  " + responseString);

                int return_code = Integer.parseInt(joson1.getString("returnCode"));

                if (return_code == 0)
                {
                    JSONArray joson0 = joson1.getJSONArray("SubscriberTypeList");
                    Log.d(TAG, "" + joson0);
                    for (int i = 0; i < joson0.length(); i++)
                    {
                        JSONObject c = joson0.getJSONObject(i);
                        String id = c.getString("id");
                        String name = c.getString("STATUS");
                        Log.d(TAG, "name" + name);
                        get_funnelSubscriberType_list_dtos.add(new Get_FunnelSubscriberType_List_DTO(id,name));
                    }
                }
                DashBoardFragment_reseller.get_funnelSubscriberType_list_dtos=get_funnelSubscriberType_list_dtos;
                // Item loading starts only after the subscriber types are published. An exception
                // above stops both items and item types from loading.
                getitems();

            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.d(TAG, "Error" + e.getMessage());
            }
        }
        else
        {
            Log.d(TAG, "JsonParser.status in else" + JsonParser.status);
        }
    }

    /**
     * Reads ItemList rows with ID, NAME and StockQty, all kept as text, then calls getitemtype.
     */
    public void getitems()
    {
        ArrayList<Get_FunnelItemlist_DTO> get_funnelItemlist_dtos =new ArrayList<Get_FunnelItemlist_DTO>();
        String postData = null;
        try
        {
            get_funnelItemlist_dtos.clear();
            JSONObject json = new JSONObject();
            json.put("extTransactionId", "-99999");
            json.put("UAN", staff_UAN);
            json.put("password", "YOUR_API_PASSWORD");
            json.put("requestDate", "2002-05-30T09:00:00");

            json.put("systemId", "AndroidAppAdmin");

            JSONObject json2 = new JSONObject();
            json2.put("Request", json);

            postData = json2.toString();
        }
        catch (Exception e)
        {
            Log.d(TAG, "JSONObject =  " + e.getMessage());
        }
        String responseString = JsonParser.WebserviceCall0(new String[]
                { "" }, new String[] { postData }, "Item");
        Log.d(TAG, "Old Case responseString =  " + responseString);

        if (JsonParser.status == 200)
        {
            try
            {
                JSONObject json = new JSONObject(responseString);
                JSONObject joson1 = json.getJSONObject("d");

                Log.d(TAG, "responseString =  " + responseString);

                int return_code = Integer.parseInt(joson1.getString("returnCode"));

                if (return_code == 0)
                {
                    JSONArray joson0 = joson1.getJSONArray("ItemList");
                    Log.d(TAG, "" + joson0);
                    for (int i = 0; i < joson0.length(); i++)
                    {
                        JSONObject c = joson0.getJSONObject(i);
                        String id = c.getString("ID");
                        String name = c.getString("NAME");
                        String stockqty = c.getString("StockQty");
                        Log.d(TAG, "name" + name);
                        get_funnelItemlist_dtos.add(new Get_FunnelItemlist_DTO(id,name,stockqty));
                    }
                }
                DashBoardFragment_reseller.get_funnelItemlist_dtos=get_funnelItemlist_dtos;
                getitemtype();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.d(TAG, "Error" + e.getMessage());
            }
        }
        else
        {
            Log.d(TAG, "JsonParser.status in else" + JsonParser.status);
        }
    }

    /**
     * The Customeritemtype endpoint answers with a CustomeritemtypeList array of ID and NAME rows.
     */
    public void getitemtype()
    {
        ArrayList<Get_FunnelItemTypelist_DTO> get_funnelItemTypelist_dtos =new ArrayList<Get_FunnelItemTypelist_DTO>();
        String postData = null;
        try
        {
            get_funnelItemTypelist_dtos.clear();
            JSONObject json = new JSONObject();
            json.put("extTransactionId", "-99999");
            json.put("UAN", staff_UAN);
            json.put("password", "YOUR_API_PASSWORD");
            json.put("requestDate", "2002-05-30T09:00:00");

            json.put("systemId", "AndroidAppAdmin");

            JSONObject json2 = new JSONObject();
            json2.put("Request", json);

            postData = json2.toString();
        }
        catch (Exception e)
        {
            Log.d(TAG, "JSONObject =  " + e.getMessage());
        }
        String responseString = JsonParser.WebserviceCall0(new String[]
                { "" }, new String[] { postData }, "Customeritemtype");
        Log.d(TAG, "Old Case responseString =  " + responseString);

        if (JsonParser.status == 200)
        {
            try
            {
                JSONObject json = new JSONObject(responseString);
                JSONObject joson1 = json.getJSONObject("d");

                Log.d(TAG, "responseString =  " + responseString);

                int return_code = Integer.parseInt(joson1.getString("returnCode"));

                if (return_code == 0)
                {
                    JSONArray joson0 = joson1.getJSONArray("CustomeritemtypeList");
                    Log.d(TAG, "" + joson0);
                    for (int i = 0; i < joson0.length(); i++)
                    {
                        JSONObject c = joson0.getJSONObject(i);
                        String id = c.getString("ID");
                        String name = c.getString("NAME");
                        Log.d(TAG, "name" + name);
                        get_funnelItemTypelist_dtos.add(new Get_FunnelItemTypelist_DTO(id,name));
                    }
                }
                DashBoardFragment_reseller.get_funnelItemTypelist_dtos=get_funnelItemTypelist_dtos;
                // This ends the chain by setting the same completion flag as getpartnername,
                // without fetching partners. Reaching either end makes the flag true.
                SharedPreferencesH8iCRM.putBoolean("apicallsdone?",true);

            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.d(TAG, "Error" + e.getMessage());
            }
        }
        else
        {
            Log.d(TAG, "JsonParser.status in else" + JsonParser.status);
        }
    }



    /**
     * Both preference helpers are initialised with the application context before they are read,
     * because the getString calls follow immediately. A missing key yields the empty default.
     */
    public void Get_SharedPrefs_Data()
    {
        SharedPreferencesH8iCRM.init(getApplicationContext());
        SharedPreferencesH8iCRM_Staff_UAN.init(getApplicationContext());
        user_name = SharedPreferencesH8iCRM.getString("username", "");
        password = SharedPreferencesH8iCRM.getString("password", "");
        // Each run of the service resets defaultbusinessentity to 0, whatever value was stored
        // before.
        SharedPreferencesH8iCRM.putInt("defaultbusinessentity",0);//initially default businessentity is set as 0;

        // staff_UAN is read from a separate preference store, not the one that holds username and
        // password. With no stored value it stays empty, and that empty UAN goes into every
        // request.
        staff_UAN=SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN","");
    }

}

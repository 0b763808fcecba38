/*
 * Collects a receiver's name, mobile number, account number and bank code, asks the user to
 * confirm them, and posts them with the logged-in user's credentials and the sender id this screen
 * was opened with. onCreate builds the form and fills a suggestion dropdown from a fixed list of
 * "NAME - CODE" entries. It then wires two listeners: a dropdown pick stores the entry's code in
 * the ifsc field, and the submit button checks the inputs, falls back to the typed text when no
 * current pick backs ifsc, and opens confirmDialog. Only the dialog's YES button calls uploadData,
 * which blocks the screen with a progress dialog and sends the request. On a zero message code it
 * reads a request number from the response, passes it and the sender id to the OTP verification
 * screen, and closes this one. The ifsc field links the pick listener, the submit handler, the
 * dialog text and the request body, so all four must agree on what it holds.
 */
package com.selbeza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Model.CP_Beneadd;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hosts the add-receiver form and the values passed between its listeners. Every view field is
 * assigned in onCreate before any listener can fire, so the click, pick and network callbacks can
 * use them without null checks.
 */
public class CP_MT_Add_Receiver extends AppCompatActivity {

    /**
     * Used only to attach the submit listener in onCreate; pressing it is the one way to reach the
     * confirmation dialog and, through it, the upload.
     */
    private Button submit;
    /**
     * Holds the receiver's name. Its text is read three separate times: for the empty check on
     * submit, for the dialog message and for the request body. Each read sees the field's contents
     * at that moment.
     */
    private EditText txt_first_name;
    /**
     * Holds the receiver's mobile number. Submit rejects it unless it is exactly ten characters
     * long, and it is sent unchanged as the benemobile parameter.
     */
    private EditText txt_mobile;
    /**
     * Holds the account number. It is only checked for being non-empty before it is shown in the
     * dialog and sent as beneaccno.
     */
    private EditText txt_account;
    /**
     * Bank field with suggestions. After a dropdown pick it shows the whole "NAME - CODE" entry,
     * not just the code, so its text never equals the value sent to the server unless the user
     * typed a bare code.
     */
    private AutoCompleteTextView txt_ifsc;
    private TextView txt_ifsc_detail;
    /**
     * Read from the "arg" extra of the launching intent and left null when that extra is missing.
     * It is sent as the senderid body parameter and forwarded to the OTP screen under
     * "sendernumber", so the same value travels through both requests.
     */
    private String senderid;
    /**
     * Only a dropdown pick or the submit fallback ever assigns this. Submit falls back to the typed
     * text while it is still null or the IFSC field no longer shows it.
     */
    private String ifsc;
    /**
     * Set only on the success path of uploadData, from the response's data object. It is then
     * passed as the "arg" extra of the verification screen. Until a successful upload it stays
     * null.
     */
    private String request_no;
    boolean  firstNameValid;
    /**
     * Replaced by a new ProgressDialog on each upload call and dismissed at the end of that call's
     * response callback. It is only ever closed by that callback, never by the user, because it is
     * made non-cancelable.
     */
    private ProgressDialog mProg;

    /**
     * Builds the form, loads the bank suggestions and attaches the pick and submit listeners; no
     * network work happens here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, because those look views up in this
        // inflated layout and would find nothing without it.
        setContentView(R.layout.activity_receiver_register);

        // Each entry is a display name, a space-dash-space separator and a code. The adapter shows
        // these strings, and the pick listener compares the picked text against the same literals
        // one by one. Editing or adding an entry here therefore needs a matching branch in the
        // listener. Without one, picking the entry leaves ifsc as it was.
        String[] bankName = {"ABHYUDAYA COOPERATIVE BANK LIMITED - ABHY0065001", "ABU DHABI COMMERCIAL BANK - ADCB0000001"
                , "AHMEDABAD MERCANTILE COOPERATIVE BANK - AMCB0RTGS4S", "AKOLA JANATA COMMERCIAL COOPERATIVE BANK - AKJB0000001", "ALLAHABAD BANK - ALLA0211975",
                "ALMORA URBAN COOPERATIVE BANK LIMITED - AUCB0000001", "ANDHRA BANK - ANDB0000001", "ANDHRA PRAGATHI GRAMEENA BANK - APGB0000001", "APNA SAHAKARI BANK LIMITED - ASBL0000001", "ARYAVART GRAMIN BANK - BKID0ARYAGB",
                "AXIS BANK - UTIB0000248", "B N P PARIBAS - BNPA0009009", "BANK OF AMERICA - BOFA0MM6205", "BANK OF BAHARAIN AND KUWAIT BSC - BBKM0000001", "BANK OF BARODA - BARB0COLABA",
                "BANK OF CEYLON - BCEY0000001", "BANK OF INDIA - BKID0000150", "BANK OF MAHARASHTA - MAHB0001001", "BANK OF TOKYO MITSUBISHI LIMITED - BOTM0MB3612", "BARCLAYS BANK - BARC0INBB01",
                "BARODA GUJARAT GRAMIN BANK - BARB0BGGBXX", "BARODA RAJASTHAN GRAMIN BANK - BARB0BRGBXX", "BARODA UTTAR PRADESH GRAMIN BANK - BARB0BUPGBX", "BASSEIN CATHOLIC COOPERATIVE BANK LIMITED - BACB0000001",
                "BHARAT COOPERATIVE BANK MUMBAI LIMITED - BCBM0000001", "BHARATIYA MAHILA BANK LIMITED - BMBL0000001", "CANARA BANK - CNRB0000404", "CAPITAL LOCAL AREA BANK LIMITED - CLBL0000001",
                "CATHOLIC SYRIAN BANK LIMITED - CSBK0000001", "CENTRAL BANK OF INDIA - CBIN0282643", "CENTRAL MADHYA PRADESH GRAMIN BANK - CBIN0R20002", "CHINATRUST COMMERCIAL BANK LIMITED - CTCB0000001",
                "CITI BANK - CITI0000004", "CITIZEN CREDIT COOPERATIVE BANK LIMITED - CCBL0209003", "CITY UNION BANK LIMITED - CIUB0000001", "COASTAL LOCAL BANK LTD - MAHB000CB01",
                "CORPORATION BANK - CORP0005000", "CREDIT AGRICOLE CORPORATE AND INVESTMENT BANK CALYON BANK - CRLY0000010", "DENA BANK - BKDN0460461", "DENA GUJARAT  GRAMIN BANK - BKDN0700000"
                , "DEPOSIT INSURANCE AND CREDIT GUARANTEE CORPORATION - DICG0000002", "DEUSTCHE BANK - DEUT0000PBC", "DEVELOPMENT BANK OF SINGAPORE(DBS) - DBSS0IN0811",
                "DEVELOPMENT CREDIT BANK LIMITED ( DCB ) - DCBL0000001", "DHANLAXNI BANK LTD - DLXB0000208", "DOMBIVLI NAGARI SAHAKARI BANK LIMITED - DNSB0000002", "FEDERAL BANK - FDRL0000001",
                "G P PARSIK BANK - PJSB0000002", "HARYANA GRAMIN BANK - PUNB0HGB001", "HDFC BANK - HDFC0000240", "HIMACHAL GRAMIN BANK - PUNB0HPGB04", "HSBC BANK - HSBC0110002",
                "ICICI BANK - ICIC0000001", "IDBI BANK LTD - IBKL0000039", "INDIAN BANK - IDIB000A001", "INDIAN OVERSEAS BANK - IOBA0009072", "INDUSIND BANK LTD - INDB0000001",
                "ING VYSYA BANK - VYSA0000001", "JALGAON JANATA SAHAKARI BANK LIMITED - JJSB0000001", "JAMMU AND KASHMIR BANK LIMITED - JAKA0ACHBAL", "JANAKALYAN SAHAKARI BANK LIMITED - JSBL0000002",
                "JANASEVA SAHAKARI BANK BORIVLI LIMITED - JASB0000002", "JANASEVA SAHAKARI BANK LIMITED - JANA0000001", "JANATA SAHAKARI BANK LIMITED - JSBP0000002", "JHARKHAND GRAMIN BANK - BKID0JHARGB", "JP MORGAN BANK - CHAS0INBX01",
                "KALLAPPANNA AWADE ICHALKARANJI JANATA SAHAKARI BANK LIMITED - KAIJ0000001", "KALUPUR COMMERCIAL COOPERATIVE BANK - KCCB0AKL045", "KALYAN JANATA SAHAKARI BANK - KJSB0000002", "KAPOL COOPERATIVE BANK LIMITED - KCBL00BRN01",
                "KARNATAKA BANK LIMITED - KARB0000001", "KARNATAKA VIKAS GRAMEENA BANK - KVGB0000001", "KARUR VYSYA BANK - KVBL0001254", "KASHIGOMTI GRAMIN BANK BOB - BARB0BUPGBX", "KASHIGOMTI GRAMIN BANK UBI - UBIN0RRBKGS",
                "KERALA GRAMIN BANK - KLGB0040101", "KOTAK MAHINDRA BANK - KKBK0000958", "MADHYA BIHAR GRAMIN BANK - PUNB0MBGB06", "MAHANAGAR COOPERATIVE BANK - MCBL0960002", "MAHARASHTRA STATE COOPERATIVE BANK - MSCI0082002"
                , "MARMADA MALWA GRAMIN BANK - BKID0NAMRGB", "MASHREQBANK PSC - MSHQ0000001", "MIZUHO CORPORATE BANK LIMITED - MHCB0000532", "NAGAR URBAN CO OPERATIVE BANK - NUCB0000002", "NAGPUR NAGARIK SAHAKARI BANK LIMITED - NGSB0000002",
                "NEW INDIA COOPERATIVE BANK LIMITED - NICB0000003", "NKGSB COOPERATIVE BANK LIMITED - NKGS0000001", "ORIENTAL BANK OF COMMERCE - ORBC0000023", "PRAGATHI KRISHNA GRAMIN BANK - PKGB0010500", "PRATHAMA BANK - PRTH0000001",
                "PRIME COOPERATIVE BANK LIMITED - PMEC0000001", "PUNJAB AND MAHARSHTRA COOPERATIVE BANK - PMCB0000002", "PUNJAB AND SIND BANK - PSIB0000001", "PUNJAB NATIONAL BANK - PUNB0012000", "PURVANCHAL GRAMIN BANKSBI - SBIN0RRPUGB",
                "RAJGURUNAGAR SAHAKARI BANK LIMITED - RSBL0000002", "RAJKOT NAGRIK SAHAKARI BANK LIMITED - RNSB0000001", "RATNAKAR BANK LIMITED - RATN0000001", "SAHEBRAO DESHMUKH COOPERATIVE BANK LIMITED - SAHE0000001", "SARVA UP GRAMIN BANK - PUNB0SUPGB5",
                "SATLUJ GRAMIN BANK BATHINDA - PSIB0SGB002", "SBER BANK - SABR0000001", "SHIKSHAK SAHAKARI BANK LIMITED - SKSB0000001", "SHINHAN BANK - SHBK0000001", "SHRI CHHATRAPATI RAJASHRI SHAHU URBAN COOPERATIVE BANK LIMITED - CRUB0000001"
                , "SOCIETE GENERALE - SOGE0INBB01", "SOLAPUR JANATA SAHAKARI BANK LIMITED - SJSB0000001", "SOUTH INDIAN BANK - SIBL0000119", "STANDARD CHARTERED BANK - SCBL0036001", "STATE BANK OF BIKANER & JAIPUR - SBBJ0010001",
                "STATE BANK OF HYDERABAD - SBHY0021744", "STATE BANK OF MAURITIUS LIMITED - STCB0000065", "STATE BANK OF MYSORE - SBMY0040001", "STATE BANK OF PATIALA - STBP0000001", "STATE BANK OF TRAVANCORE - SBTR0000001",
                "STATE BANK OF INDIA - SBIN0001266", "SUTEX COOPERATIVE BANK LIMITED - SUTB0000001", "SYNDICATE BANK - SYNB0002915", "TAMILNAD MERCANTILE BANK LIMITED - TMBL0000001", "THE A.P. MAHESH COOPERATIVE URBAN BANK LIMITED - APMC0000002",
                "THE AKOLA DISTRICT CENTRAL COOPERATIVE BANK - ADCC0000001", "THE ANDHRA PRADESH STATE COOPERATIVE BANK LIMITED - APBL0000001", "THE BANK OF NOVA SCOTIA - NOSC0000MUM", "THE COSMOS CO OPERATIVE BANK LIMITED - COSB0000001",
                "THE COSMOS CO OPERATIVE BANK LTD - COSB0000019", "THE DELHI STATE COOPERATIVE BANK LIMITED - DLSC0000001", "THE FEDERAL BANK LTD - FDRL0000035", "THE GADCHIROLI DISTRICT CENTRAL COOPERATIVE BANK LIMITED - GDCB0000001",
                "THE GREATER BOMBAY COOPERATIVE BANK LIMITED - GBCB0000001", "THE GUJARAT STATE COOPERATIVE BANK LIMITED - GSCB0000001", "THE JALGAON PEOPELS COOPERATIVE BANK LIMITED - JPCB0000001", "THE KANGRA CENTRAL COOPERATIVE BANK LIMITED - KACE0000001",
                "THE KANGRA COOPERATIVE BANK LIMITED - KANG0000001", "THE KARAD URBAN COOPERATIVE BANK LIMITED - KUCB0488000", "THE KARANATAKA STATE COOPERATIVE APEX BANK LIMITED - KSCB0000001", "THE KURMANCHAL NAGAR SAHAKARI BANK LIMITED - KNSB0000001",
                "THE LAKSHMI VILAS BANK - LAVB0000999", "THE MEHSANA URBAN COOPERATIVE BANK - MSNU0000001", "THE MUMBAI DISTRICT CENTRAL COOPERATIVE BANK LIMITED - MDCB0680002", "THE MUNICIPAL COOPERATIVE BANK LIMITED - MUBL0000001",
                "THE NAINITAL BANK LIMITED - NTBL0AGR072", "THE NASIK MERCHANTS COOPERATIVE BANK LIMITED - NMCB0000002", "THE RAJASTHAN STATE COOPERATIVE BANK LIMITED - RSCB0000001", "THE ROYAL BANK OF SCOTLAND N V - ABNA0000001",
                "THE ROYAL BANK OF SCOTLAND NV - ABNA0200001", "THE SARASWAT  CO OPERATIVE BANK LTD - SRCB0000149", "THE SEVA VIKAS COOPERATIVE BANK LIMITED - SVBL0000001", "THE SHAMRAO VITHAL CO OPERATIVE BANK LTD - SVCB0000001",
                "THE SURAT DISTRICT COOPERATIVE BANK LIMITED - SDCB0000001", "THE SURATH PEOPLES COOPERATIVE BANK LIMITED - SPCB0251001", "THE TAMIL NADU STATE APEX COOPERATIVE BANK - TNSC0000001", "THE THANE BHARAT SAHAKARI BANK LIMITED - TBSB0000001", "THE THANE DISTRICT CENTRAL COOPERATIVE BANK LIMITED - TDCB0000001",
                "THE VARACHHA COOPERATIVE BANK LIMITED - VARA0000001", "THE VISHWESHWAR SAHAKARI BANK LIMITED - VSBL0000001", "THE WEST BENGAL STATE COOPERATIVE BANK - WBSC0000001", "THE ZOROASTRIAN COOPERATIVE BANK LIMITED - ZCBL0000001", "TJSB SAHAKARI BANK LTD - TJSB0000001",
                "TUMKUR GRAIN MERCHANTS COOPERATIVE BANK LIMITED - TGMB0000001", "UCO BANK - UCBA0001736", "UNION BANK OF INDIA - UBIN0551945", "UNITED BANK OF INDIA - UTBI0AAD648", "UNITED OVERSEAS BANK LIMITED - UOVB0000001", "UTTAR BANGA KSHETRIYA GRAMIN BANK - CBIN0R40012",
                "UTTAR BIHAR  GRAMIN BANK - CBIN0R10001", "VASAI VIKAS SAHAKARI BANK LIMITED - VVSB0000001", "VIDHARBHA KONKAN GRAMIN BANK - BKID0WAINGB", "VIJAYA BANK - VIJB0001001", "WOORI BANK - HVBK0000001", "YES BANK - YESB0000001",
                "ZILA SAHAKRI BANK LIMITED GHAZIABAD - ZSBL0000001"};
        // The launching intent supplies the sender id under the "arg" key; this screen reuses that
        // key later to send a different value onward.
        Intent intent = getIntent();
        if(intent!=null)
        {
            // getStringExtra returns null when the key is absent, so senderid can be null and is
            // then sent as null to the server and the next screen.
            senderid = intent.getStringExtra("arg");
        }
        // The toolbar must be installed as the support action bar before getSupportActionBar is
        // called two lines below. Otherwise that call has no bar to return.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Add Receiver");
        // Shows the up arrow. Its press arrives in onOptionsItemSelected as android.R.id.home and
        // is turned into a back press there.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txt_first_name = (EditText) findViewById(R.id.txt_first_name);
        String firstNamePattern = "^[a-zA-Z ]+$";
        Pattern pattFrstname = Pattern.compile(firstNamePattern);
        Matcher matchFrstName = pattFrstname.matcher(txt_first_name.getText().toString());
        firstNameValid = matchFrstName.matches();
        // The mobile and account fields are found here but only read when submit, the dialog or
        // the upload runs.
        txt_mobile = (EditText) findViewById(R.id.txt_mobile);
        txt_account = (EditText) findViewById(R.id.txt_account);
        // Cast to AutoCompleteTextView so the adapter, threshold and item-click listener below can
        // be attached.
        txt_ifsc = (AutoCompleteTextView) findViewById(R.id.txt_ifsc);

        // The adapter renders each entry with the dropdown_item layout. Its default filter matches
        // typed text against the start of an entry or the start of any space-separated word in it,
        // ignoring case. Typing the first letters of a code therefore also lists its entry,
        // because the code is its own word after the dash.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.dropdown_item, bankName);
        // AutoCompleteTextView treats a threshold of zero or less as one, so suggestions appear
        // after the first typed character rather than on an empty field.
        txt_ifsc.setThreshold(0);
        txt_ifsc.setAdapter(adapter);
        // Map the chosen bank entry to its IFSC code
        txt_ifsc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Runs when the user taps a suggestion. By then the field's text has already been
            // replaced with the tapped entry, which is what the submit check later compares
            // against.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Logs the picked entry's full text, name and code together, under a debug tag.
                Log.d("your selected item",""+adapterView.getItemAtPosition(i));
                // Compares the picked text with the literals in turn, and the first equal one
                // wins. A branch sets ifsc to the text after " - " in its literal. For example, an
                // entry "NAME - ABCD0123456" yields "ABCD0123456". If no literal matches, no
                // branch runs and ifsc keeps its earlier value, which is null on a first pick. Up
                // to one comparison per entry is made on each tap, in list order.
                if(adapterView.getItemAtPosition(i).toString().equals("ABHYUDAYA COOPERATIVE BANK LIMITED - ABHY0065001"))
                {
                    // Matching is on the entire entry, so picks from two different entries never
                    // collide even when entries share words.
                    ifsc = "ABHY0065001";
                }
               else if(adapterView.getItemAtPosition(i).toString().equals("ABU DHABI COMMERCIAL BANK - ADCB0000001"))
                {
                    ifsc = "ADCB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("AHMEDABAD MERCANTILE COOPERATIVE BANK - AMCB0RTGS4S"))
                {
                    ifsc = "AMCB0RTGS4S";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("AKOLA JANATA COMMERCIAL COOPERATIVE BANK - AKJB0000001"))
                {
                    ifsc = "AKJB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("ALLAHABAD BANK - ALLA0211975"))
                {
                    ifsc = "ALLA0211975";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("ALMORA URBAN COOPERATIVE BANK LIMITED - AUCB0000001"))
                {
                    ifsc = "AUCB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("ANDHRA BANK - ANDB0000001"))
                {
                    ifsc = "ANDB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("ANDHRA PRAGATHI GRAMEENA BANK - APGB0000001"))
                {
                    ifsc = "APGB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("APNA SAHAKARI BANK LIMITED - ASBL0000001"))
                {
                    ifsc = "ASBL0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("ARYAVART GRAMIN BANK - BKID0ARYAGB"))
                {
                    ifsc = "BKID0ARYAGB";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("AXIS BANK - UTIB0000248"))
                {
                    ifsc = "UTIB0000248";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("B N P PARIBAS - BNPA0009009"))
                {
                    ifsc = "BNPA0009009";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("BANK OF AMERICA - BOFA0MM6205"))
                {
                    ifsc = "BOFA0MM6205";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("BANK OF BAHARAIN AND KUWAIT BSC - BBKM0000001"))
                {
                    ifsc = "BBKM0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("BANK OF BARODA - BARB0COLABA"))
                {
                    ifsc = "BARB0COLABA";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("BANK OF CEYLON - BCEY0000001"))
                {
                    ifsc = "BCEY0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("BANK OF INDIA - BKID0000150"))
                {
                    ifsc = "BKID0000150";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("BANK OF MAHARASHTA - MAHB0001001"))
                {
                    ifsc = "MAHB0001001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("BANK OF TOKYO MITSUBISHI LIMITED - BOTM0MB3612"))
                {
                    ifsc = "BOTM0MB3612";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("BARCLAYS BANK - BARC0INBB01"))
                {
                    ifsc = "BARC0INBB01";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("BARODA GUJARAT GRAMIN BANK - BARB0BGGBXX"))
                {
                    ifsc = "BARB0BGGBXX";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("BARODA RAJASTHAN GRAMIN BANK - BARB0BRGBXX"))
                {
                    ifsc = "BARB0BRGBXX";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("BARODA UTTAR PRADESH GRAMIN BANK - BARB0BUPGBX"))
                {
                    // This code is also assigned by a later branch for a different entry. Since
                    // each branch tests the whole entry text, both picks resolve and give the same
                    // value.
                    ifsc = "BARB0BUPGBX";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("BASSEIN CATHOLIC COOPERATIVE BANK LIMITED - BACB0000001"))
                {
                    ifsc = "BACB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("BHARAT COOPERATIVE BANK MUMBAI LIMITED - BCBM0000001"))
                {
                    ifsc = "BCBM0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("BHARATIYA MAHILA BANK LIMITED - BMBL0000001"))
                {
                    ifsc = "BMBL0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("CANARA BANK - CNRB0000404"))
                {
                    ifsc = "CNRB0000404";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("CAPITAL LOCAL AREA BANK LIMITED - CLBL0000001"))
                {
                    ifsc = "CLBL0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("CATHOLIC SYRIAN BANK LIMITED - CSBK0000001"))
                {
                    ifsc = "CSBK0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("CENTRAL BANK OF INDIA - CBIN0282643"))
                {
                    ifsc = "CBIN0282643";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("CENTRAL MADHYA PRADESH GRAMIN BANK - CBIN0R20002"))
                {
                    ifsc = "CBIN0R20002";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("CHINATRUST COMMERCIAL BANK LIMITED - CTCB0000001"))
                {
                    ifsc = "CTCB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("CITI BANK - CITI0000004"))
                {
                    ifsc = "CITI0000004";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("CITIZEN CREDIT COOPERATIVE BANK LIMITED - CCBL0209003"))
                {
                    ifsc = "CCBL0209003";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("CITY UNION BANK LIMITED - CIUB0000001"))
                {
                    ifsc = "CIUB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("COASTAL LOCAL BANK LTD - MAHB000CB01"))
                {
                    ifsc = "MAHB000CB01";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("CORPORATION BANK - CORP0005000"))
                {
                    ifsc = "CORP0005000";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("CREDIT AGRICOLE CORPORATE AND INVESTMENT BANK CALYON BANK - CRLY0000010"))
                {
                    ifsc = "CRLY0000010";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("DENA BANK - BKDN0460461"))
                {
                    ifsc = "BKDN0460461";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("DENA GUJARAT  GRAMIN BANK - BKDN0700000"))
                {
                    ifsc = "BKDN0700000";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("DEPOSIT INSURANCE AND CREDIT GUARANTEE CORPORATION - DICG0000002"))
                {
                    ifsc = "DICG0000002";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("DEUSTCHE BANK - DEUT0000PBC"))
                {
                    ifsc = "DEUT0000PBC";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("DEVELOPMENT BANK OF SINGAPORE(DBS) - DBSS0IN0811"))
                {
                    ifsc = "DBSS0IN0811";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("DEVELOPMENT CREDIT BANK LIMITED ( DCB ) - DCBL0000001"))
                {
                    ifsc = "DCBL0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("DHANLAXNI BANK LTD - DLXB0000208"))
                {
                    ifsc = "DLXB0000208";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("DOMBIVLI NAGARI SAHAKARI BANK LIMITED - DNSB0000002"))
                {
                    ifsc = "DNSB0000002";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("FEDERAL BANK - FDRL0000001"))
                {
                    ifsc = "FDRL0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("G P PARSIK BANK - PJSB0000002"))
                {
                    ifsc = "PJSB0000002";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("HARYANA GRAMIN BANK - PUNB0HGB001"))
                {
                    ifsc = "PUNB0HGB001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("HDFC BANK - HDFC0000240"))
                {
                    ifsc = "HDFC0000240";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("HIMACHAL GRAMIN BANK - PUNB0HPGB04"))
                {
                    ifsc = "PUNB0HPGB04";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("HSBC BANK - HSBC0110002"))
                {
                    ifsc = "HSBC0110002";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("ICICI BANK - ICIC0000001"))
                {
                    ifsc = "ICIC0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("IDBI BANK LTD - IBKL0000039"))
                {
                    ifsc = "IBKL0000039";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("INDIAN BANK - IDIB000A001"))
                {
                    ifsc = "IDIB000A001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("INDIAN OVERSEAS BANK - IOBA0009072"))
                {
                    ifsc = "IOBA0009072";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("INDUSIND BANK LTD - INDB0000001"))
                {
                    ifsc = "INDB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("ING VYSYA BANK - VYSA0000001"))
                {
                    ifsc = "VYSA0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("JALGAON JANATA SAHAKARI BANK LIMITED - JJSB0000001"))
                {
                    ifsc = "JJSB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("JAMMU AND KASHMIR BANK LIMITED - JAKA0ACHBAL"))
                {
                    ifsc = "JAKA0ACHBAL";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("JANAKALYAN SAHAKARI BANK LIMITED - JSBL0000002"))
                {
                    ifsc = "JSBL0000002";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("JANASEVA SAHAKARI BANK BORIVLI LIMITED - JASB0000002"))
                {
                    ifsc = "JASB0000002";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("JANASEVA SAHAKARI BANK LIMITED - JANA0000001"))
                {
                    ifsc = "JANA0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("JANATA SAHAKARI BANK LIMITED - JSBP0000002"))
                {
                    ifsc = "JSBP0000002";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("JHARKHAND GRAMIN BANK - BKID0JHARGB"))
                {
                    ifsc = "BKID0JHARGB";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("JP MORGAN BANK - CHAS0INBX01"))
                {
                    ifsc = "CHAS0INBX01";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("KALLAPPANNA AWADE ICHALKARANJI JANATA SAHAKARI BANK LIMITED - KAIJ0000001"))
                {
                    ifsc = "KAIJ0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("KALUPUR COMMERCIAL COOPERATIVE BANK - KCCB0AKL045"))
                {
                    ifsc = "KCCB0AKL045";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("KALYAN JANATA SAHAKARI BANK - KJSB0000002"))
                {
                    ifsc = "KJSB0000002";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("KAPOL COOPERATIVE BANK LIMITED - KCBL00BRN01"))
                {
                    ifsc = "KCBL00BRN01";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("KARNATAKA BANK LIMITED - KARB0000001"))
                {
                    ifsc = "KARB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("KARNATAKA VIKAS GRAMEENA BANK - KVGB0000001"))
                {
                    ifsc = "KVGB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("KARUR VYSYA BANK - KVBL0001254"))
                {
                    ifsc = "KVBL0001254";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("KASHIGOMTI GRAMIN BANK BOB - BARB0BUPGBX"))
                {
                    // Gives the same code as an earlier entry. A pick of either sets ifsc
                    // identically, and the submit check accepts both because each field text ends
                    // with " - " plus this code.
                    ifsc = "BARB0BUPGBX";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("KASHIGOMTI GRAMIN BANK UBI - UBIN0RRBKGS"))
                {
                    ifsc = "UBIN0RRBKGS";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("KERALA GRAMIN BANK - KLGB0040101"))
                {
                    ifsc = "KLGB0040101";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("KOTAK MAHINDRA BANK - KKBK0000958"))
                {
                    ifsc = "KKBK0000958";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("MADHYA BIHAR GRAMIN BANK - PUNB0MBGB06"))
                {
                    ifsc = "PUNB0MBGB06";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("MAHANAGAR COOPERATIVE BANK - MCBL0960002"))
                {
                    ifsc = "MCBL0960002";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("MAHARASHTRA STATE COOPERATIVE BANK - MSCI0082002"))
                {
                    ifsc = "MSCI0082002";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("MARMADA MALWA GRAMIN BANK - BKID0NAMRGB"))
                {
                    ifsc = "BKID0NAMRGB";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("MASHREQBANK PSC - MSHQ0000001"))
                {
                    ifsc = "MSHQ0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("MIZUHO CORPORATE BANK LIMITED - MHCB0000532"))
                {
                    ifsc = "MHCB0000532";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("NAGAR URBAN CO OPERATIVE BANK - NUCB0000002"))
                {
                    ifsc = "NUCB0000002";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("NAGPUR NAGARIK SAHAKARI BANK LIMITED - NGSB0000002"))
                {
                    ifsc = "NGSB0000002";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("NEW INDIA COOPERATIVE BANK LIMITED - NICB0000003"))
                {
                    ifsc = "NICB0000003";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("NKGSB COOPERATIVE BANK LIMITED - NKGS0000001"))
                {
                    ifsc = "NKGS0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("ORIENTAL BANK OF COMMERCE - ORBC0000023"))
                {
                    ifsc = "ORBC0000023";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("PRAGATHI KRISHNA GRAMIN BANK - PKGB0010500"))
                {
                    ifsc = "PKGB0010500";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("PRATHAMA BANK - PRTH0000001"))
                {
                    ifsc = "PRTH0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("PRIME COOPERATIVE BANK LIMITED - PMEC0000001"))
                {
                    ifsc = "PMEC0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("PUNJAB AND MAHARSHTRA COOPERATIVE BANK - PMCB0000002"))
                {
                    ifsc = "PMCB0000002";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("PUNJAB AND SIND BANK - PSIB0000001"))
                {
                    ifsc = "PSIB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("PUNJAB NATIONAL BANK - PUNB0012000"))
                {
                    ifsc = "PUNB0012000";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("PURVANCHAL GRAMIN BANKSBI - SBIN0RRPUGB"))
                {
                    ifsc = "SBIN0RRPUGB";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("RAJGURUNAGAR SAHAKARI BANK LIMITED - RSBL0000002"))
                {
                    ifsc = "RSBL0000002";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("RAJKOT NAGRIK SAHAKARI BANK LIMITED - RNSB0000001"))
                {
                    ifsc = "RNSB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("RATNAKAR BANK LIMITED - RATN0000001"))
                {
                    ifsc = "RATN0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("SAHEBRAO DESHMUKH COOPERATIVE BANK LIMITED - SAHE0000001"))
                {
                    ifsc = "SAHE0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("SARVA UP GRAMIN BANK - PUNB0SUPGB5"))
                {
                    ifsc = "PUNB0SUPGB5";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("SATLUJ GRAMIN BANK BATHINDA - PSIB0SGB002"))
                {
                    ifsc = "PSIB0SGB002";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("SBER BANK - SABR0000001"))
                {
                    ifsc = "SABR0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("SHIKSHAK SAHAKARI BANK LIMITED - SKSB0000001"))
                {
                    ifsc = "SKSB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("SHINHAN BANK - SHBK0000001"))
                {
                    ifsc = "SHBK0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("SHRI CHHATRAPATI RAJASHRI SHAHU URBAN COOPERATIVE BANK LIMITED - CRUB0000001"))
                {
                    ifsc = "CRUB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("SOCIETE GENERALE - SOGE0INBB01"))
                {
                    ifsc = "SOGE0INBB01";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("SOLAPUR JANATA SAHAKARI BANK LIMITED - SJSB0000001"))
                {
                    ifsc = "SJSB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("SOUTH INDIAN BANK - SIBL0000119"))
                {
                    ifsc = "SIBL0000119";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("STANDARD CHARTERED BANK - SCBL0036001"))
                {
                    ifsc = "SCBL0036001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("STATE BANK OF BIKANER & JAIPUR - SBBJ0010001"))
                {
                    ifsc = "SBBJ0010001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("STATE BANK OF HYDERABAD - SBHY0021744"))
                {
                    ifsc = "SBHY0021744";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("STATE BANK OF MAURITIUS LIMITED - STCB0000065"))
                {
                    ifsc = "STCB0000065";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("STATE BANK OF MYSORE - SBMY0040001"))
                {
                    ifsc = "SBMY0040001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("STATE BANK OF PATIALA - STBP0000001"))
                {
                    ifsc = "STBP0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("STATE BANK OF TRAVANCORE - SBTR0000001"))
                {
                    ifsc = "SBTR0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("STATE BANK OF INDIA - SBIN0001266"))
                {
                    ifsc = "SBIN0001266";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("SUTEX COOPERATIVE BANK LIMITED - SUTB0000001"))
                {
                    ifsc = "SUTB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("SYNDICATE BANK - SYNB0002915"))
                {
                    ifsc = "SYNB0002915";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("TAMILNAD MERCANTILE BANK LIMITED - TMBL0000001"))
                {
                    ifsc = "TMBL0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE A.P. MAHESH COOPERATIVE URBAN BANK LIMITED - APMC0000002"))
                {
                    ifsc = "APMC0000002";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE AKOLA DISTRICT CENTRAL COOPERATIVE BANK - ADCC0000001"))
                {
                    ifsc = "ADCC0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE ANDHRA PRADESH STATE COOPERATIVE BANK LIMITED - APBL0000001"))
                {
                    ifsc = "APBL0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE BANK OF NOVA SCOTIA - NOSC0000MUM"))
                {
                    ifsc = "NOSC0000MUM";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE COSMOS CO OPERATIVE BANK LIMITED - COSB0000001"))
                {
                    ifsc = "COSB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE COSMOS CO OPERATIVE BANK LTD - COSB0000019"))
                {
                    ifsc = "COSB0000019";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE DELHI STATE COOPERATIVE BANK LIMITED - DLSC0000001"))
                {
                    ifsc = "DLSC0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE FEDERAL BANK LTD - FDRL0000035"))
                {
                    ifsc = "FDRL0000035";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE GADCHIROLI DISTRICT CENTRAL COOPERATIVE BANK LIMITED - GDCB0000001"))
                {
                    ifsc = "GDCB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE GREATER BOMBAY COOPERATIVE BANK LIMITED - GBCB0000001"))
                {
                    ifsc = "GBCB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE GUJARAT STATE COOPERATIVE BANK LIMITED - GSCB0000001"))
                {
                    ifsc = "GSCB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE JALGAON PEOPELS COOPERATIVE BANK LIMITED - JPCB0000001"))
                {
                    ifsc = "JPCB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE KANGRA CENTRAL COOPERATIVE BANK LIMITED - KACE0000001"))
                {
                    ifsc = "KACE0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE KANGRA COOPERATIVE BANK LIMITED - KANG0000001"))
                {
                    ifsc = "KANG0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE KARAD URBAN COOPERATIVE BANK LIMITED - KUCB0488000"))
                {
                    ifsc = "KUCB0488000";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE KARANATAKA STATE COOPERATIVE APEX BANK LIMITED - KSCB0000001"))
                {
                    ifsc = "KSCB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE KURMANCHAL NAGAR SAHAKARI BANK LIMITED - KNSB0000001"))
                {
                    ifsc = "KNSB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE LAKSHMI VILAS BANK - LAVB0000999"))
                {
                    ifsc = "LAVB0000999";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE MEHSANA URBAN COOPERATIVE BANK - MSNU0000001"))
                {
                    ifsc = "MSNU0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE MUMBAI DISTRICT CENTRAL COOPERATIVE BANK LIMITED - MDCB0680002"))
                {
                    ifsc = "MDCB0680002";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE MUNICIPAL COOPERATIVE BANK LIMITED - MUBL0000001"))
                {
                    ifsc = "MUBL0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE NAINITAL BANK LIMITED - NTBL0AGR072"))
                {
                    ifsc = "NTBL0AGR072";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE NASIK MERCHANTS COOPERATIVE BANK LIMITED - NMCB0000002"))
                {
                    ifsc = "NMCB0000002";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE RAJASTHAN STATE COOPERATIVE BANK LIMITED - RSCB0000001"))
                {
                    ifsc = "RSCB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE ROYAL BANK OF SCOTLAND N V - ABNA0000001"))
                {
                    ifsc = "ABNA0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE ROYAL BANK OF SCOTLAND NV - ABNA0200001"))
                {
                    ifsc = "ABNA0200001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE SARASWAT  CO OPERATIVE BANK LTD - SRCB0000149"))
                {
                    ifsc = "SRCB0000149";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE SEVA VIKAS COOPERATIVE BANK LIMITED - SVBL0000001"))
                {
                    ifsc = "SVBL0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE SHAMRAO VITHAL CO OPERATIVE BANK LTD - SVCB0000001"))
                {
                    ifsc = "SVCB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE SURAT DISTRICT COOPERATIVE BANK LIMITED - SDCB0000001"))
                {
                    ifsc = "SDCB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE SURATH PEOPLES COOPERATIVE BANK LIMITED - SPCB0251001"))
                {
                    ifsc = "SPCB0251001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE TAMIL NADU STATE APEX COOPERATIVE BANK - TNSC0000001"))
                {
                    ifsc = "TNSC0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE THANE BHARAT SAHAKARI BANK LIMITED - TBSB0000001"))
                {
                    ifsc = "TBSB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE THANE DISTRICT CENTRAL COOPERATIVE BANK LIMITED - TDCB0000001"))
                {
                    ifsc = "TDCB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE VARACHHA COOPERATIVE BANK LIMITED - VARA0000001"))
                {
                    ifsc = "VARA0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE VISHWESHWAR SAHAKARI BANK LIMITED - VSBL0000001"))
                {
                    ifsc = "VSBL0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE WEST BENGAL STATE COOPERATIVE BANK - WBSC0000001"))
                {
                    ifsc = "WBSC0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("THE ZOROASTRIAN COOPERATIVE BANK LIMITED - ZCBL0000001"))
                {
                    ifsc = "ZCBL0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("TJSB SAHAKARI BANK LTD - TJSB0000001"))
                {
                    ifsc = "TJSB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("TUMKUR GRAIN MERCHANTS COOPERATIVE BANK LIMITED - TGMB0000001"))
                {
                    ifsc = "TGMB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("UCO BANK - UCBA0001736"))
                {
                    ifsc = "UCBA0001736";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("UNION BANK OF INDIA - UBIN0551945"))
                {
                    ifsc = "UBIN0551945";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("UNITED BANK OF INDIA - UTBI0AAD648"))
                {
                    ifsc = "UTBI0AAD648";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("UNITED OVERSEAS BANK LIMITED - UOVB0000001"))
                {
                    ifsc = "UOVB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("UTTAR BANGA KSHETRIYA GRAMIN BANK - CBIN0R40012"))
                {
                    ifsc = "CBIN0R40012";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("UTTAR BIHAR  GRAMIN BANK - CBIN0R10001"))
                {
                    ifsc = "CBIN0R10001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("VASAI VIKAS SAHAKARI BANK LIMITED - VVSB0000001"))
                {
                    ifsc = "VVSB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("VIDHARBHA KONKAN GRAMIN BANK - BKID0WAINGB"))
                {
                    ifsc = "BKID0WAINGB";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("VIJAYA BANK - VIJB0001001"))
                {
                    ifsc = "VIJB0001001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("WOORI BANK - HVBK0000001"))
                {
                    ifsc = "HVBK0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("YES BANK - YESB0000001"))
                {
                    ifsc = "YESB0000001";
                }
                else if(adapterView.getItemAtPosition(i).toString().equals("ZILA SAHAKRI BANK LIMITED GHAZIABAD - ZSBL0000001"))
                {
                    // Last branch of the chain. A picked text that is not exactly one of the
                    // literals above falls past here without touching ifsc.
                    ifsc = "ZSBL0000001";
                }
                Log.e("ifsc", ifsc);
            }
        });

        // The submit button runs validation in a fixed order: emptiness of all four fields first,
        // then mobile length, then ifsc settlement, and only then the dialog.
        submit = (Button) findViewById(R.id.btn_submit);
        // Each press repeats the whole check, so fixing a field and pressing again is enough; no
        // state from a failed attempt carries over except ifsc.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four fields must be non-empty. Only exact emptiness is tested, so a field
                // holding a single space passes here. When any field is empty, this branch is
                // skipped and the toast below is shown, even if the mobile number also has the
                // wrong length.
                if(!(txt_first_name.getText().toString().equals("")) && !(txt_mobile.getText().toString().equals("")) && !(txt_account.getText().toString().equals("")) && !(txt_ifsc.getText().toString().equals(""))) {
                    // Counts characters, not digits. For example, "98765" has length 5, so the
                    // error is set and the dialog is not opened. Any ten-character text passes
                    // this test.
                    if (txt_mobile.getText().toString().length() != 10) {
                        // setError marks the mobile field and shows the message on it; nothing
                        // else changes, and ifsc is left as it was.
                        txt_mobile.setError("Mobile number must be 10 digits");
                    }

                    else {
                        // Reached when no dropdown entry has been picked since the screen opened,
                        // or the field was edited since the code was set. The field's raw text is
                        // then sent as the code. For example, typing "HDFC0000240" without picking
                        // sends exactly that. Typing a full "NAME - IFSC" line by hand sends the
                        // whole line.
                        if(ifsc == null || !(txt_ifsc.getText().toString().equals(ifsc) || txt_ifsc.getText().toString().endsWith(" - " + ifsc)))
                        {
                            // After this assignment the field text and ifsc agree, so an immediate
                            // second press of submit takes neither path back into this block.
                            ifsc = txt_ifsc.getText().toString();
                        }
                        // The confirmation dialog reads ifsc as just settled, so what it shows as
                        // the code is exactly what the upload will send.
                        confirmDialog();
                        }
                    }
                else {
                    // Uses the application context so the toast does not depend on this activity
                    // staying alive while it shows.
                    Toast.makeText(getApplicationContext(), "Please check all the field", Toast.LENGTH_LONG).show();
                }
        }
        });

    }

    /**
     * Handles the toolbar's up arrow. Other menu items are passed straight to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves exactly like the system back button: it leaves this screen without
        // sending anything.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        // Still delegates to the superclass after handling home, so its return value is what the
        // framework receives.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the confirmed receiver to the server. It is called only from the dialog's YES button,
     * after submit has checked the fields and settled ifsc.
     */
    private void uploadData() {

        // Supplies the username and password sent with the request; they are read once here for
        // this call.
        User user = App.isLogin();
        // A new dialog is created per call. The response callback dismisses the one stored in
        // mProg when it finishes.
        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        // Not cancelable, so back presses cannot dismiss it while the request is in flight; it
        // stays until the callback closes it.
        mProg.setCancelable(false);
        mProg.show();
        // The fields are read now, at send time. The body carries seven form parameters: the two
        // credentials, the three form fields, the settled ifsc and senderid. The response is
        // parsed as a JSON object and handed to the callback below.
        Ion.with(this)
                .load("https://api.example/cp_dmrmobileapp/add_beneficiary?")
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd", user.getPassword())
                .setBodyParameter("benename", txt_first_name.getText().toString())
                .setBodyParameter("benemobile", txt_mobile.getText().toString())
                .setBodyParameter("beneaccno", txt_account.getText().toString())
                .setBodyParameter("beneifsc", ifsc)
                .setBodyParameter("senderid",senderid)
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {

            // Both outcomes end at the closeDialog call at the bottom. The parameter e is not
            // inspected; the outcome is judged only from the message code that ResponseHandler
            // reads from result.
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // result will be null if there was an error or the result is not JSON

                if (ResponseHandler.getMsgCode(result) == 0) {

                    // Only JsonSyntaxException is caught here, which is what Gson throws when data
                    // cannot be mapped onto the model.
                    try {
                        // A successful response is expected to carry a "data" object holding the
                        // new receiver's details.
                        JsonObject data = result.get("data").getAsJsonObject();

                        // Maps the data object onto the CP_Beneadd model so the request number can
                        // be read from it.
                        CP_Beneadd beneadd = new Gson().fromJson(data, CP_Beneadd.class);
                        // The request number is turned into a string here because intent extras
                        // below carry it as text.
                        request_no = beneadd.getRequestNo().toString();

                        // Shows the server's message as an alert. The activity finishes a few
                        // lines later, so the alert belongs to a closing screen.
                        AppConstant.showAlert(CP_MT_Add_Receiver.this, ResponseHandler.getMessage(result));
                        Log.d("response", ResponseHandler.getMessage(result));

                        // Clearing all four fields means that if this screen is seen again, it
                        // starts empty.
                        txt_first_name.setText("");
                        txt_mobile.setText("");
                        txt_account.setText("");
                        // The text is cleared but ifsc itself is not, so it still holds the last
                        // sent code until the next pick or submit reassigns it.
                        txt_ifsc.setText("");

                        // The verification screen receives the new request number as "arg" and the
                        // sender id as "sendernumber", the pair it needs to continue.
                        Intent intent = new Intent(CP_MT_Add_Receiver.this, CP_MT_ReceiverVerifyOTP.class);
                        intent.putExtra("arg", request_no);
                        intent.putExtra("sendernumber",senderid);
                        // Log.e is given senderid as its message, which is the value read from the
                        // launching intent.
                        Log.e("senderid : ",senderid);
                        // The verification screen is started before this one finishes, so it
                        // replaces this form on the back stack.
                        startActivity(intent);
                        // Removes this form from the back stack, so going back from the
                        // verification screen does not return here.
                        finish();


                    } catch (JsonSyntaxException e1) {
                        // On a mapping failure the stack trace is printed and nothing else
                        // happens: the form keeps its values, no screen is opened, and the
                        // progress dialog is still closed below.
                        e1.printStackTrace();
                    }

                } else {
                    // A non-zero code shows the server's message and leaves the form filled, so
                    // the user can correct a field and submit again.
                    AppConstant.showAlert(CP_MT_Add_Receiver.this, ResponseHandler.getMessage(result));
                }

                // Runs after both branches and after the catch, so the progress dialog opened at
                // the start of uploadData is dismissed whether the request succeeded, failed or
                // could not be parsed.
                JsonResponse.closeDialog(mProg);
            }
        });

    }

    /**
     * Shows the values about to be sent and waits for the user; nothing is uploaded until YES is
     * pressed.
     */
    private void confirmDialog()
    {
        // Built on this activity, so the dialog is tied to this screen's window.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirm Recharge...");
        // Lists the three field texts and ifsc, each on its own line. The code shown is ifsc, not
        // the field's text, so after a dropdown pick only the code appears here, not the bank
        // name.
        builder.setMessage("Name : "+txt_first_name.getText().toString()+"\nMobile : "+txt_mobile.getText().toString()+"\nAccount No. : "+txt_account.getText().toString()+"\nIFSC code : "+ifsc);
        // YES starts the upload. The fields are read again then, so they match this message as
        // long as the form is not edited in between.
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Starts the request and shows the blocking progress dialog; this confirmation
                // dialog closes as the button is pressed.
                uploadData();
            }
        });
        // NO abandons the upload; the form keeps its values and ifsc keeps the code just settled.
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Confirms the choice with a short toast. No state changes, so pressing submit
                // again reopens this dialog with the same values.
                Toast.makeText(getApplicationContext(),"You clicked on NO",Toast.LENGTH_SHORT).show();
                // Cancelling closes the dialog; nothing is sent and no progress dialog is created.
                dialogInterface.cancel();
            }
        });
        // Builds and shows the dialog in one step; the user's answer arrives later through the two
        // button listeners above.
        builder.show();
    }

}

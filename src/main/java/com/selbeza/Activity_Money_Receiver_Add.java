/*
 * Collects a new receiver's name, mobile number, account number and IFSC code for the sender whose
 * id arrives in the intent extra "arg", and posts them to the server with the credentials from
 * App.isLogin(). onCreate fills a typing box with "NAME - CODE" rows, and picking a row sets the
 * ifsc field to the code part. The submit handler checks the four boxes, settles ifsc from the box
 * text when needed, then opens confirmDialog. Only its YES button calls uploadData. On a zero
 * message code, uploadData opens Activity_Money_Receiver with the same sender id and closes this
 * screen. The ifsc and senderid fields are the state these steps share.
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

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.selbeza.Model.User;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.ResponseHandler;

/**
 * The anonymous listeners built in onCreate and confirmDialog reach the views and the ifsc,
 * senderid and mProg fields through this instance, so whatever one listener writes to a field, the
 * next one reads.
 */
public class Activity_Money_Receiver_Add extends AppCompatActivity {

    /**
     * These boxes are read again at every step (the empty check, the dialog message, the upload
     * body), so the values sent are those shown when YES is tapped. On success the boxes are set
     * back to empty text.
     */
    private EditText txt_first_name, txt_mobile, txt_account;
    /**
     * Holds either a full dropdown row, if one was tapped, or any free text the user typed. The
     * submit handler compares this text with the ifsc field to decide which one becomes the code
     * that is sent.
     */
    private AutoCompleteTextView txt_ifsc;
    private TextView txt_ifsc_detail;
    private Button submit;

    /**
     * A new dialog is made on each uploadData call. It is kept in a field so the Ion callback can
     * hand it to JsonResponse.closeDialog once the reply has been handled.
     */
    private ProgressDialog mProg;
    /**
     * Set only in onCreate from the "arg" extra. It stays null when the intent is missing or has
     * no such extra. It is sent as the "senderid" body parameter and put back under "arg" for the
     * next screen on success.
     */
    private String senderid;
    /**
     * IFSC code that gets sent. It is null until a dropdown entry is picked or submit fills it
     * from the typed text. Submit takes the typed text again whenever the box no longer shows it.
     */
    private String ifsc;

    /**
     * Runs once per creation of the screen. It reads the sender id, installs the toolbar, binds
     * the views, wires the IFSC dropdown and its pick listener, and wires the submit button. No
     * request is made here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below. Until the layout is set, those lookups find
        // no views and return null, and the later setAdapter or setOnClickListener calls would
        // throw.
        setContentView(R.layout.activity_receiver_register);
        Intent intent = getIntent();
        // A started activity normally has an intent, so the guard rarely matters. When the extra
        // is absent, getStringExtra gives null, and senderid is null in the upload and in the
        // outgoing intent.
        if (intent != null) {
            senderid = intent.getStringExtra("arg");
        }
        // Each row is "NAME - CODE", and the part after the last " - " is the code the click
        // listener picks out. The listener compares whole row text, not positions, so a row
        // changed here must be changed the same way in the matching equals test below. Otherwise
        // picking that row leaves ifsc as it was. The adapter keeps this order when filtering, so
        // rows appear sorted as written.
        String[] banks = new String[] { "ABHYUDAYA COOPERATIVE BANK LIMITED - ABHY0065001",
                 "ABU DHABI COMMERCIAL BANK - ADCB0000001",
                 "AHMEDABAD MERCANTILE COOPERATIVE BANK - AMCB0RTGS4S",
                 "AKOLA JANATA COMMERCIAL COOPERATIVE BANK - AKJB0000001",
                 "ALLAHABAD BANK - ALLA0211975",
                 "ALMORA URBAN COOPERATIVE BANK LIMITED - AUCB0000001",
                 "ANDHRA BANK - ANDB0000001",
                 "ANDHRA PRAGATHI GRAMEENA BANK - APGB0000001",
                 "APNA SAHAKARI BANK LIMITED - ASBL0000001",
                 "ARYAVART GRAMIN BANK - BKID0ARYAGB",
                 "AXIS BANK - UTIB0000248",
                 "B N P PARIBAS - BNPA0009009",
                 "BANK OF AMERICA - BOFA0MM6205",
                 "BANK OF BAHARAIN AND KUWAIT BSC - BBKM0000001",
                 "BANK OF BARODA - BARB0COLABA",
                 "BANK OF CEYLON - BCEY0000001",
                 "BANK OF INDIA - BKID0000150",
                 "BANK OF MAHARASHTA - MAHB0001001",
                 "BANK OF TOKYO MITSUBISHI LIMITED - BOTM0MB3612",
                 "BARCLAYS BANK - BARC0INBB01",
                 "BARODA GUJARAT GRAMIN BANK - BARB0BGGBXX",
                 "BARODA RAJASTHAN GRAMIN BANK - BARB0BRGBXX",
                 "BARODA UTTAR PRADESH GRAMIN BANK - BARB0BUPGBX",
                 "BASSEIN CATHOLIC COOPERATIVE BANK LIMITED - BACB0000001",
                 "BHARAT COOPERATIVE BANK MUMBAI LIMITED - BCBM0000001",
                 "BHARATIYA MAHILA BANK LIMITED - BMBL0000001",
                 "CANARA BANK - CNRB0000404",
                 "CAPITAL LOCAL AREA BANK LIMITED - CLBL0000001",
                 "CATHOLIC SYRIAN BANK LIMITED - CSBK0000001",
                 "CENTRAL BANK OF INDIA - CBIN0282643",
                 "CENTRAL MADHYA PRADESH GRAMIN BANK - CBIN0R20002",
                 "CHINATRUST COMMERCIAL BANK LIMITED - CTCB0000001",
                 "CITI BANK - CITI0000004",
                 "CITIZEN CREDIT COOPERATIVE BANK LIMITED - CCBL0209003",
                 "CITY UNION BANK LIMITED - CIUB0000001",
                 "COASTAL LOCAL BANK LTD - MAHB000CB01",
                 "CORPORATION BANK - CORP0005000",
                 "CREDIT AGRICOLE CORPORATE AND INVESTMENT BANK CALYON BANK - CRLY0000010",
                 "DENA BANK - BKDN0460461",
                 "DENA GUJARAT  GRAMIN BANK - BKDN0700000",
                 "DEPOSIT INSURANCE AND CREDIT GUARANTEE CORPORATION - DICG0000002",
                 "DEUSTCHE BANK - DEUT0000PBC",
                 "DEVELOPMENT BANK OF SINGAPORE(DBS) - DBSS0IN0811",
                 "DEVELOPMENT CREDIT BANK LIMITED ( DCB ) - DCBL0000001",
                 "DHANLAXNI BANK LTD - DLXB0000208",
                 "DOMBIVLI NAGARI SAHAKARI BANK LIMITED - DNSB0000002",
                 "FEDERAL BANK - FDRL0000001",
                 "G P PARSIK BANK - PJSB0000002",
                 "HARYANA GRAMIN BANK - PUNB0HGB001",
                 "HDFC BANK - HDFC0000240",
                 "HIMACHAL GRAMIN BANK - PUNB0HPGB04",
                 "HSBC BANK - HSBC0110002",
                 "ICICI BANK - ICIC0000001",
                 "IDBI BANK LTD - IBKL0000039",
                 "INDIAN BANK - IDIB000A001",
                 "INDIAN OVERSEAS BANK - IOBA0009072",
                 "INDUSIND BANK LTD - INDB0000001",
                 "ING VYSYA BANK - VYSA0000001",
                 "JALGAON JANATA SAHAKARI BANK LIMITED - JJSB0000001",
                 "JAMMU AND KASHMIR BANK LIMITED - JAKA0ACHBAL",
                 "JANAKALYAN SAHAKARI BANK LIMITED - JSBL0000002",
                 "JANASEVA SAHAKARI BANK BORIVLI LIMITED - JASB0000002",
                 "JANASEVA SAHAKARI BANK LIMITED - JANA0000001",
                 "JANATA SAHAKARI BANK LIMITED - JSBP0000002",
                 "JHARKHAND GRAMIN BANK - BKID0JHARGB",
                 "JP MORGAN BANK - CHAS0INBX01",
                 "KALLAPPANNA AWADE ICHALKARANJI JANATA SAHAKARI BANK LIMITED - KAIJ0000001",
                 "KALUPUR COMMERCIAL COOPERATIVE BANK - KCCB0AKL045",
                 "KALYAN JANATA SAHAKARI BANK - KJSB0000002",
                 "KAPOL COOPERATIVE BANK LIMITED - KCBL00BRN01",
                 "KARNATAKA BANK LIMITED - KARB0000001",
                 "KARNATAKA VIKAS GRAMEENA BANK - KVGB0000001",
                 "KARUR VYSYA BANK - KVBL0001254",
                 "KASHIGOMTI GRAMIN BANK BOB - BARB0BUPGBX",
                 "KASHIGOMTI GRAMIN BANK UBI - UBIN0RRBKGS",
                 "KERALA GRAMIN BANK - KLGB0040101",
                 "KOTAK MAHINDRA BANK - KKBK0000958",
                 "MADHYA BIHAR GRAMIN BANK - PUNB0MBGB06",
                 "MAHANAGAR COOPERATIVE BANK - MCBL0960002",
                 "MAHARASHTRA STATE COOPERATIVE BANK - MSCI0082002",
                 "MARMADA MALWA GRAMIN BANK - BKID0NAMRGB",
                 "MASHREQBANK PSC - MSHQ0000001",
                 "MIZUHO CORPORATE BANK LIMITED - MHCB0000532",
                 "NAGAR URBAN CO OPERATIVE BANK - NUCB0000002",
                 "NAGPUR NAGARIK SAHAKARI BANK LIMITED - NGSB0000002",
                 "NEW INDIA COOPERATIVE BANK LIMITED - NICB0000003",
                 "NKGSB COOPERATIVE BANK LIMITED - NKGS0000001",
                 "ORIENTAL BANK OF COMMERCE - ORBC0000023",
                 "PRAGATHI KRISHNA GRAMIN BANK - PKGB0010500",
                 "PRATHAMA BANK - PRTH0000001",
                 "PRIME COOPERATIVE BANK LIMITED - PMEC0000001",
                 "PUNJAB AND MAHARSHTRA COOPERATIVE BANK - PMCB0000002",
                 "PUNJAB AND SIND BANK - PSIB0000001",
                 "PUNJAB NATIONAL BANK - PUNB0012000",
                 "PURVANCHAL GRAMIN BANKSBI - SBIN0RRPUGB",
                 "RAJGURUNAGAR SAHAKARI BANK LIMITED - RSBL0000002",
                 "RAJKOT NAGRIK SAHAKARI BANK LIMITED - RNSB0000001",
                 "RATNAKAR BANK LIMITED - RATN0000001",
                 "SAHEBRAO DESHMUKH COOPERATIVE BANK LIMITED - SAHE0000001",
                 "SARVA UP GRAMIN BANK - PUNB0SUPGB5",
                 "SATLUJ GRAMIN BANK BATHINDA - PSIB0SGB002",
                 "SBER BANK - SABR0000001",
                 "SHIKSHAK SAHAKARI BANK LIMITED - SKSB0000001",
                 "SHINHAN BANK - SHBK0000001",
                 "SHRI CHHATRAPATI RAJASHRI SHAHU URBAN COOPERATIVE BANK LIMITED - CRUB0000001",
                 "SOCIETE GENERALE - SOGE0INBB01",
                 "SOLAPUR JANATA SAHAKARI BANK LIMITED - SJSB0000001",
                 "SOUTH INDIAN BANK - SIBL0000119",
                 "STANDARD CHARTERED BANK - SCBL0036001",
                 "STATE BANK OF BIKANER & JAIPUR - SBBJ0010001",
                 "STATE BANK OF HYDERABAD - SBHY0021744",
                 "STATE BANK OF MAURITIUS LIMITED - STCB0000065",
                 "STATE BANK OF MYSORE - SBMY0040001",
                 "STATE BANK OF PATIALA - STBP0000001",
                 "STATE BANK OF TRAVANCORE - SBTR0000001",
                 "STATE BANK OF INDIA - SBIN0001266",
                 "SUTEX COOPERATIVE BANK LIMITED - SUTB0000001",
                 "SYNDICATE BANK - SYNB0002915",
                 "TAMILNAD MERCANTILE BANK LIMITED - TMBL0000001",
                 "THE A.P. MAHESH COOPERATIVE URBAN BANK LIMITED - APMC0000002",
                 "THE AKOLA DISTRICT CENTRAL COOPERATIVE BANK - ADCC0000001",
                 "THE ANDHRA PRADESH STATE COOPERATIVE BANK LIMITED - APBL0000001",
                 "THE BANK OF NOVA SCOTIA - NOSC0000MUM",
                 "THE COSMOS CO OPERATIVE BANK LIMITED - COSB0000001",
                 "THE COSMOS CO OPERATIVE BANK LTD - COSB0000019",
                 "THE DELHI STATE COOPERATIVE BANK LIMITED - DLSC0000001",
                 "THE FEDERAL BANK LTD - FDRL0000035",
                 "THE GADCHIROLI DISTRICT CENTRAL COOPERATIVE BANK LIMITED - GDCB0000001",
                 "THE GREATER BOMBAY COOPERATIVE BANK LIMITED - GBCB0000001",
                 "THE GUJARAT STATE COOPERATIVE BANK LIMITED - GSCB0000001",
                 "THE JALGAON PEOPELS COOPERATIVE BANK LIMITED - JPCB0000001",
                 "THE KANGRA CENTRAL COOPERATIVE BANK LIMITED - KACE0000001",
                 "THE KANGRA COOPERATIVE BANK LIMITED - KANG0000001",
                 "THE KARAD URBAN COOPERATIVE BANK LIMITED - KUCB0488000",
                 "THE KARANATAKA STATE COOPERATIVE APEX BANK LIMITED - KSCB0000001",
                 "THE KURMANCHAL NAGAR SAHAKARI BANK LIMITED - KNSB0000001",
                 "THE LAKSHMI VILAS BANK - LAVB0000999",
                 "THE MEHSANA URBAN COOPERATIVE BANK - MSNU0000001",
                 "THE MUMBAI DISTRICT CENTRAL COOPERATIVE BANK LIMITED - MDCB0680002",
                 "THE MUNICIPAL COOPERATIVE BANK LIMITED - MUBL0000001",
                 "THE NAINITAL BANK LIMITED - NTBL0AGR072",
                 "THE NASIK MERCHANTS COOPERATIVE BANK LIMITED - NMCB0000002",
                 "THE RAJASTHAN STATE COOPERATIVE BANK LIMITED - RSCB0000001",
                 "THE ROYAL BANK OF SCOTLAND N V - ABNA0000001",
                 "THE ROYAL BANK OF SCOTLAND NV - ABNA0200001",
                 "THE SARASWAT  CO OPERATIVE BANK LTD - SRCB0000149",
                 "THE SEVA VIKAS COOPERATIVE BANK LIMITED - SVBL0000001",
                 "THE SHAMRAO VITHAL CO OPERATIVE BANK LTD - SVCB0000001",
                 "THE SURAT DISTRICT COOPERATIVE BANK LIMITED - SDCB0000001",
                 "THE SURATH PEOPLES COOPERATIVE BANK LIMITED - SPCB0251001",
                 "THE TAMIL NADU STATE APEX COOPERATIVE BANK - TNSC0000001",
                 "THE THANE BHARAT SAHAKARI BANK LIMITED - TBSB0000001",
                 "THE THANE DISTRICT CENTRAL COOPERATIVE BANK LIMITED - TDCB0000001",
                 "THE VARACHHA COOPERATIVE BANK LIMITED - VARA0000001",
                 "THE VISHWESHWAR SAHAKARI BANK LIMITED - VSBL0000001",
                 "THE WEST BENGAL STATE COOPERATIVE BANK - WBSC0000001",
                 "THE ZOROASTRIAN COOPERATIVE BANK LIMITED - ZCBL0000001",
                 "TJSB SAHAKARI BANK LTD - TJSB0000001",
                 "TUMKUR GRAIN MERCHANTS COOPERATIVE BANK LIMITED - TGMB0000001",
                 "UCO BANK - UCBA0001736",
                 "UNION BANK OF INDIA - UBIN0551945",
                 "UNITED BANK OF INDIA - UTBI0AAD648",
                 "UNITED OVERSEAS BANK LIMITED - UOVB0000001",
                 "UTTAR BANGA KSHETRIYA GRAMIN BANK - CBIN0R40012",
                 "UTTAR BIHAR  GRAMIN BANK - CBIN0R10001",
                 "VASAI VIKAS SAHAKARI BANK LIMITED - VVSB0000001",
                 "VIDHARBHA KONKAN GRAMIN BANK - BKID0WAINGB",
                 "VIJAYA BANK - VIJB0001001",
                 "WOORI BANK - HVBK0000001",
                 "YES BANK - YESB0000001",
                 "ZILA SAHAKRI BANK LIMITED GHAZIABAD - ZSBL0000001"};

        // Installs the layout's toolbar as the action bar. getSupportActionBar on the following
        // lines returns the bar set here, which is why this call comes first.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle("Add Receiver");
        // Shows the up arrow in the toolbar. Tapping it reaches onOptionsItemSelected with the id
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Each cast must match the widget type in the layout. A mismatch throws ClassCastException
        // at startup, not later when the box is used.
        txt_first_name = (EditText) findViewById(R.id.txt_first_name);
        txt_mobile = (EditText) findViewById(R.id.txt_mobile);
        txt_account = (EditText) findViewById(R.id.txt_account);
        txt_ifsc = (AutoCompleteTextView) findViewById(R.id.txt_ifsc);

        // With this constructor, ArrayAdapter needs R.layout.dropdown_item to be a TextView at its
        // root, and it puts each row's toString() into it. Any other root throws
        // IllegalStateException when the first dropdown row is drawn.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Activity_Money_Receiver_Add.this, R.layout.dropdown_item, banks);
        // AutoCompleteTextView treats a threshold of 0 or less as 1, so the list opens after one
        // typed character. ArrayAdapter's default filter ignores case and keeps a row when the
        // typed text starts the row or any space-separated word in it. Typing "andb", for example,
        // lists the row ending in "- ANDB0000001", because its last word starts with those
        // letters.
        txt_ifsc.setThreshold(0);
        txt_ifsc.setAdapter(adapter);

        // Fires only when a dropdown row is tapped. Typing alone never sets ifsc. After a tap, the
        // widget replaces the box text with the row's text, so the box reads "NAME - CODE". The
        // submit handler later accepts that text through its endsWith(" - " + ifsc) test.
        txt_ifsc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                // pos counts rows in the filtered dropdown, not in banks. After typing "z", row 0
                // is whichever row matched first. That is why the chain below compares the row's
                // text and never indexes banks by pos.
                Log.d("your selected item", "" + parent.getItemAtPosition(pos));

                // Map the selected bank entry to its IFSC code
                if( parent.getItemAtPosition(pos).toString().equals("ABHYUDAYA COOPERATIVE BANK LIMITED - ABHY0065001")) {
                    // Each branch compares the whole row text with case-sensitive equals, and the
                    // first match wins. A tapped row that no branch matches leaves ifsc unchanged:
                    // still null if nothing was picked yet, or the code of an earlier pick.
                    ifsc = "ABHY0065001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("ABU DHABI COMMERCIAL BANK - ADCB0000001")) {
                    ifsc = "ADCB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("AHMEDABAD MERCANTILE COOPERATIVE BANK - AMCB0RTGS4S")) {
                    ifsc = "AMCB0RTGS4S";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("AKOLA JANATA COMMERCIAL COOPERATIVE BANK - AKJB0000001")) {
                    ifsc = "AKJB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("ALLAHABAD BANK - ALLA0211975")) {
                    ifsc = "ALLA0211975";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("ALMORA URBAN COOPERATIVE BANK LIMITED - AUCB0000001")) {
                    ifsc = "AUCB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("ANDHRA BANK - ANDB0000001")) {
                    ifsc = "ANDB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("ANDHRA PRAGATHI GRAMEENA BANK - APGB0000001")) {
                    ifsc = "APGB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("APNA SAHAKARI BANK LIMITED - ASBL0000001")) {
                    ifsc = "ASBL0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("ARYAVART GRAMIN BANK - BKID0ARYAGB")) {
                    ifsc = "BKID0ARYAGB";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("AXIS BANK - UTIB0000248")) {
                    // As an example of the whole chain: tapping the row "... - UTIB0000248" runs
                    // the if tests in order until this one matches, and sets ifsc to
                    // "UTIB0000248". Later tests are skipped.
                    ifsc = "UTIB0000248";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("B N P PARIBAS - BNPA0009009")) {
                    ifsc = "BNPA0009009";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("BANK OF AMERICA - BOFA0MM6205")) {
                    ifsc = "BOFA0MM6205";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("BANK OF BAHARAIN AND KUWAIT BSC - BBKM0000001")) {
                    ifsc = "BBKM0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("BANK OF BARODA - BARB0COLABA")) {
                    ifsc = "BARB0COLABA";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("BANK OF CEYLON - BCEY0000001")) {
                    ifsc = "BCEY0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("BANK OF INDIA - BKID0000150")) {
                    ifsc = "BKID0000150";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("BANK OF MAHARASHTA - MAHB0001001")) {
                    ifsc = "MAHB0001001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("BANK OF TOKYO MITSUBISHI LIMITED - BOTM0MB3612")) {
                    ifsc = "BOTM0MB3612";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("BARCLAYS BANK - BARC0INBB01")) {
                    ifsc = "BARC0INBB01";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("BARODA GUJARAT GRAMIN BANK - BARB0BGGBXX")) {
                    ifsc = "BARB0BGGBXX";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("BARODA RAJASTHAN GRAMIN BANK - BARB0BRGBXX")) {
                    ifsc = "BARB0BRGBXX";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("BARODA UTTAR PRADESH GRAMIN BANK - BARB0BUPGBX")) {
                    ifsc = "BARB0BUPGBX";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("BASSEIN CATHOLIC COOPERATIVE BANK LIMITED - BACB0000001")) {
                    ifsc = "BACB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("BHARAT COOPERATIVE BANK MUMBAI LIMITED - BCBM0000001")) {
                    ifsc = "BCBM0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("BHARATIYA MAHILA BANK LIMITED - BMBL0000001")) {
                    ifsc = "BMBL0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("CANARA BANK - CNRB0000404")) {
                    ifsc = "CNRB0000404";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("CAPITAL LOCAL AREA BANK LIMITED - CLBL0000001")) {
                    ifsc = "CLBL0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("CATHOLIC SYRIAN BANK LIMITED - CSBK0000001")) {
                    ifsc = "CSBK0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("CENTRAL BANK OF INDIA - CBIN0282643")) {
                    ifsc = "CBIN0282643";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("CENTRAL MADHYA PRADESH GRAMIN BANK - CBIN0R20002")) {
                    ifsc = "CBIN0R20002";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("CHINATRUST COMMERCIAL BANK LIMITED - CTCB0000001")) {
                    ifsc = "CTCB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("CITI BANK - CITI0000004")) {
                    ifsc = "CITI0000004";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("CITIZEN CREDIT COOPERATIVE BANK LIMITED - CCBL0209003")) {
                    ifsc = "CCBL0209003";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("CITY UNION BANK LIMITED - CIUB0000001")) {
                    ifsc = "CIUB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("COASTAL LOCAL BANK LTD - MAHB000CB01")) {
                    ifsc = "MAHB000CB01";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("CORPORATION BANK - CORP0005000")) {
                    ifsc = "CORP0005000";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("CREDIT AGRICOLE CORPORATE AND INVESTMENT BANK CALYON BANK - CRLY0000010")) {
                    ifsc = "CRLY0000010";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("DENA BANK - BKDN0460461")) {
                    ifsc = "BKDN0460461";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("DENA GUJARAT  GRAMIN BANK - BKDN0700000")) {
                    // The test text has two spaces in the middle, just as the row in banks does.
                    // Both must keep the same spacing, or this branch never matches and picking
                    // the row leaves ifsc unchanged.
                    ifsc = "BKDN0700000";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("DEPOSIT INSURANCE AND CREDIT GUARANTEE CORPORATION - DICG0000002")) {
                    ifsc = "DICG0000002";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("DEUSTCHE BANK - DEUT0000PBC")) {
                    ifsc = "DEUT0000PBC";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("DEVELOPMENT BANK OF SINGAPORE(DBS) - DBSS0IN0811")) {
                    ifsc = "DBSS0IN0811";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("DEVELOPMENT CREDIT BANK LIMITED ( DCB ) - DCBL0000001")) {
                    // Parentheses and the spaces inside them are plain characters in equals, so
                    // this test matches only the row written exactly this way.
                    ifsc = "DCBL0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("DHANLAXNI BANK LTD - DLXB0000208")) {
                    ifsc = "DLXB0000208";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("DOMBIVLI NAGARI SAHAKARI BANK LIMITED - DNSB0000002")) {
                    ifsc = "DNSB0000002";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("FEDERAL BANK - FDRL0000001")) {
                    ifsc = "FDRL0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("G P PARSIK BANK - PJSB0000002")) {
                    ifsc = "PJSB0000002";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("HARYANA GRAMIN BANK - PUNB0HGB001")) {
                    ifsc = "PUNB0HGB001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("HDFC BANK - HDFC0000240")) {
                    ifsc = "HDFC0000240";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("HIMACHAL GRAMIN BANK - PUNB0HPGB04")) {
                    ifsc = "PUNB0HPGB04";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("HSBC BANK - HSBC0110002")) {
                    ifsc = "HSBC0110002";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("ICICI BANK - ICIC0000001")) {
                    ifsc = "ICIC0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("IDBI BANK LTD - IBKL0000039")) {
                    ifsc = "IBKL0000039";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("INDIAN BANK - IDIB000A001")) {
                    ifsc = "IDIB000A001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("INDIAN OVERSEAS BANK - IOBA0009072")) {
                    ifsc = "IOBA0009072";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("INDUSIND BANK LTD - INDB0000001")) {
                    ifsc = "INDB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("ING VYSYA BANK - VYSA0000001")) {
                    ifsc = "VYSA0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("JALGAON JANATA SAHAKARI BANK LIMITED - JJSB0000001")) {
                    ifsc = "JJSB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("JAMMU AND KASHMIR BANK LIMITED - JAKA0ACHBAL")) {
                    ifsc = "JAKA0ACHBAL";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("JANAKALYAN SAHAKARI BANK LIMITED - JSBL0000002")) {
                    ifsc = "JSBL0000002";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("JANASEVA SAHAKARI BANK BORIVLI LIMITED - JASB0000002")) {
                    ifsc = "JASB0000002";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("JANASEVA SAHAKARI BANK LIMITED - JANA0000001")) {
                    ifsc = "JANA0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("JANATA SAHAKARI BANK LIMITED - JSBP0000002")) {
                    ifsc = "JSBP0000002";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("JHARKHAND GRAMIN BANK - BKID0JHARGB")) {
                    ifsc = "BKID0JHARGB";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("JP MORGAN BANK - CHAS0INBX01")) {
                    ifsc = "CHAS0INBX01";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("KALLAPPANNA AWADE ICHALKARANJI JANATA SAHAKARI BANK LIMITED - KAIJ0000001")) {
                    ifsc = "KAIJ0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("KALUPUR COMMERCIAL COOPERATIVE BANK - KCCB0AKL045")) {
                    ifsc = "KCCB0AKL045";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("KALYAN JANATA SAHAKARI BANK - KJSB0000002")) {
                    ifsc = "KJSB0000002";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("KAPOL COOPERATIVE BANK LIMITED - KCBL00BRN01")) {
                    ifsc = "KCBL00BRN01";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("KARNATAKA BANK LIMITED - KARB0000001")) {
                    ifsc = "KARB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("KARNATAKA VIKAS GRAMEENA BANK - KVGB0000001")) {
                    ifsc = "KVGB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("KARUR VYSYA BANK - KVBL0001254")) {
                    ifsc = "KVBL0001254";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("KASHIGOMTI GRAMIN BANK BOB - BARB0BUPGBX")) {
                    // This code also appears in the branch for another row, ending "-
                    // BARB0BUPGBX", above. Picking either row sends the same ifsc, and the two
                    // picks cannot be told apart after this point.
                    ifsc = "BARB0BUPGBX";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("KASHIGOMTI GRAMIN BANK UBI - UBIN0RRBKGS")) {
                    ifsc = "UBIN0RRBKGS";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("KERALA GRAMIN BANK - KLGB0040101")) {
                    ifsc = "KLGB0040101";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("KOTAK MAHINDRA BANK - KKBK0000958")) {
                    ifsc = "KKBK0000958";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("MADHYA BIHAR GRAMIN BANK - PUNB0MBGB06")) {
                    ifsc = "PUNB0MBGB06";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("MAHANAGAR COOPERATIVE BANK - MCBL0960002")) {
                    ifsc = "MCBL0960002";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("MAHARASHTRA STATE COOPERATIVE BANK - MSCI0082002")) {
                    ifsc = "MSCI0082002";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("MARMADA MALWA GRAMIN BANK - BKID0NAMRGB")) {
                    ifsc = "BKID0NAMRGB";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("MASHREQBANK PSC - MSHQ0000001")) {
                    ifsc = "MSHQ0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("MIZUHO CORPORATE BANK LIMITED - MHCB0000532")) {
                    ifsc = "MHCB0000532";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("NAGAR URBAN CO OPERATIVE BANK - NUCB0000002")) {
                    ifsc = "NUCB0000002";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("NAGPUR NAGARIK SAHAKARI BANK LIMITED - NGSB0000002")) {
                    ifsc = "NGSB0000002";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("NEW INDIA COOPERATIVE BANK LIMITED - NICB0000003")) {
                    ifsc = "NICB0000003";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("NKGSB COOPERATIVE BANK LIMITED - NKGS0000001")) {
                    ifsc = "NKGS0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("ORIENTAL BANK OF COMMERCE - ORBC0000023")) {
                    ifsc = "ORBC0000023";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("PRAGATHI KRISHNA GRAMIN BANK - PKGB0010500")) {
                    ifsc = "PKGB0010500";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("PRATHAMA BANK - PRTH0000001")) {
                    ifsc = "PRTH0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("PRIME COOPERATIVE BANK LIMITED - PMEC0000001")) {
                    ifsc = "PMEC0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("PUNJAB AND MAHARSHTRA COOPERATIVE BANK - PMCB0000002")) {
                    ifsc = "PMCB0000002";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("PUNJAB AND SIND BANK - PSIB0000001")) {
                    ifsc = "PSIB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("PUNJAB NATIONAL BANK - PUNB0012000")) {
                    ifsc = "PUNB0012000";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("PURVANCHAL GRAMIN BANKSBI - SBIN0RRPUGB")) {
                    ifsc = "SBIN0RRPUGB";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("RAJGURUNAGAR SAHAKARI BANK LIMITED - RSBL0000002")) {
                    ifsc = "RSBL0000002";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("RAJKOT NAGRIK SAHAKARI BANK LIMITED - RNSB0000001")) {
                    ifsc = "RNSB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("RATNAKAR BANK LIMITED - RATN0000001")) {
                    ifsc = "RATN0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("SAHEBRAO DESHMUKH COOPERATIVE BANK LIMITED - SAHE0000001")) {
                    ifsc = "SAHE0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("SARVA UP GRAMIN BANK - PUNB0SUPGB5")) {
                    ifsc = "PUNB0SUPGB5";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("SATLUJ GRAMIN BANK BATHINDA - PSIB0SGB002")) {
                    ifsc = "PSIB0SGB002";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("SBER BANK - SABR0000001")) {
                    ifsc = "SABR0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("SHIKSHAK SAHAKARI BANK LIMITED - SKSB0000001")) {
                    ifsc = "SKSB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("SHINHAN BANK - SHBK0000001")) {
                    ifsc = "SHBK0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("SHRI CHHATRAPATI RAJASHRI SHAHU URBAN COOPERATIVE BANK LIMITED - CRUB0000001")) {
                    ifsc = "CRUB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("SOCIETE GENERALE - SOGE0INBB01")) {
                    ifsc = "SOGE0INBB01";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("SOLAPUR JANATA SAHAKARI BANK LIMITED - SJSB0000001")) {
                    ifsc = "SJSB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("SOUTH INDIAN BANK - SIBL0000119")) {
                    ifsc = "SIBL0000119";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("STANDARD CHARTERED BANK - SCBL0036001")) {
                    ifsc = "SCBL0036001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("STATE BANK OF BIKANER & JAIPUR - SBBJ0010001")) {
                    // The ampersand is compared as a plain character. The row text in banks and
                    // this test must both keep it.
                    ifsc = "SBBJ0010001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("STATE BANK OF HYDERABAD - SBHY0021744")) {
                    ifsc = "SBHY0021744";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("STATE BANK OF MAURITIUS LIMITED - STCB0000065")) {
                    ifsc = "STCB0000065";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("STATE BANK OF MYSORE - SBMY0040001")) {
                    ifsc = "SBMY0040001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("STATE BANK OF PATIALA - STBP0000001")) {
                    ifsc = "STBP0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("STATE BANK OF TRAVANCORE - SBTR0000001")) {
                    ifsc = "SBTR0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("STATE BANK OF INDIA - SBIN0001266")) {
                    ifsc = "SBIN0001266";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("SUTEX COOPERATIVE BANK LIMITED - SUTB0000001")) {
                    ifsc = "SUTB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("SYNDICATE BANK - SYNB0002915")) {
                    ifsc = "SYNB0002915";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("TAMILNAD MERCANTILE BANK LIMITED - TMBL0000001")) {
                    ifsc = "TMBL0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE A.P. MAHESH COOPERATIVE URBAN BANK LIMITED - APMC0000002")) {
                    ifsc = "APMC0000002";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE AKOLA DISTRICT CENTRAL COOPERATIVE BANK - ADCC0000001")) {
                    ifsc = "ADCC0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE ANDHRA PRADESH STATE COOPERATIVE BANK LIMITED - APBL0000001")) {
                    ifsc = "APBL0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE BANK OF NOVA SCOTIA - NOSC0000MUM")) {
                    ifsc = "NOSC0000MUM";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE COSMOS CO OPERATIVE BANK LIMITED - COSB0000001")) {
                    ifsc = "COSB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE COSMOS CO OPERATIVE BANK LTD - COSB0000019")) {
                    // This row's name differs from the one in the branch just before only in its
                    // last word, and each maps to its own code, COSB0000001 there and COSB0000019
                    // here. Exact equals keeps them apart.
                    ifsc = "COSB0000019";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE DELHI STATE COOPERATIVE BANK LIMITED - DLSC0000001")) {
                    ifsc = "DLSC0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE FEDERAL BANK LTD - FDRL0000035")) {
                    ifsc = "FDRL0000035";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE GADCHIROLI DISTRICT CENTRAL COOPERATIVE BANK LIMITED - GDCB0000001")) {
                    ifsc = "GDCB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE GREATER BOMBAY COOPERATIVE BANK LIMITED - GBCB0000001")) {
                    ifsc = "GBCB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE GUJARAT STATE COOPERATIVE BANK LIMITED - GSCB0000001")) {
                    ifsc = "GSCB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE JALGAON PEOPELS COOPERATIVE BANK LIMITED - JPCB0000001")) {
                    ifsc = "JPCB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE KANGRA CENTRAL COOPERATIVE BANK LIMITED - KACE0000001")) {
                    ifsc = "KACE0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE KANGRA COOPERATIVE BANK LIMITED - KANG0000001")) {
                    ifsc = "KANG0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE KARAD URBAN COOPERATIVE BANK LIMITED - KUCB0488000")) {
                    ifsc = "KUCB0488000";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE KARANATAKA STATE COOPERATIVE APEX BANK LIMITED - KSCB0000001")) {
                    ifsc = "KSCB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE KURMANCHAL NAGAR SAHAKARI BANK LIMITED - KNSB0000001")) {
                    ifsc = "KNSB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE LAKSHMI VILAS BANK - LAVB0000999")) {
                    ifsc = "LAVB0000999";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE MEHSANA URBAN COOPERATIVE BANK - MSNU0000001")) {
                    ifsc = "MSNU0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE MUMBAI DISTRICT CENTRAL COOPERATIVE BANK LIMITED - MDCB0680002")) {
                    ifsc = "MDCB0680002";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE MUNICIPAL COOPERATIVE BANK LIMITED - MUBL0000001")) {
                    ifsc = "MUBL0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE NAINITAL BANK LIMITED - NTBL0AGR072")) {
                    ifsc = "NTBL0AGR072";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE NASIK MERCHANTS COOPERATIVE BANK LIMITED - NMCB0000002")) {
                    ifsc = "NMCB0000002";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE RAJASTHAN STATE COOPERATIVE BANK LIMITED - RSCB0000001")) {
                    ifsc = "RSCB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE ROYAL BANK OF SCOTLAND N V - ABNA0000001")) {
                    ifsc = "ABNA0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE ROYAL BANK OF SCOTLAND NV - ABNA0200001")) {
                    // This row differs from the one in the branch before only by the space inside
                    // "NV". Since equals compares every character, each row reaches its own branch
                    // and its own code.
                    ifsc = "ABNA0200001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE SARASWAT  CO OPERATIVE BANK LTD - SRCB0000149")) {
                    // The double space after the name's first word must match the banks row
                    // exactly for this branch to be taken.
                    ifsc = "SRCB0000149";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE SEVA VIKAS COOPERATIVE BANK LIMITED - SVBL0000001")) {
                    ifsc = "SVBL0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE SHAMRAO VITHAL CO OPERATIVE BANK LTD - SVCB0000001")) {
                    ifsc = "SVCB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE SURAT DISTRICT COOPERATIVE BANK LIMITED - SDCB0000001")) {
                    ifsc = "SDCB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE SURATH PEOPLES COOPERATIVE BANK LIMITED - SPCB0251001")) {
                    ifsc = "SPCB0251001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE TAMIL NADU STATE APEX COOPERATIVE BANK - TNSC0000001")) {
                    ifsc = "TNSC0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE THANE BHARAT SAHAKARI BANK LIMITED - TBSB0000001")) {
                    ifsc = "TBSB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE THANE DISTRICT CENTRAL COOPERATIVE BANK LIMITED - TDCB0000001")) {
                    ifsc = "TDCB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE VARACHHA COOPERATIVE BANK LIMITED - VARA0000001")) {
                    ifsc = "VARA0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE VISHWESHWAR SAHAKARI BANK LIMITED - VSBL0000001")) {
                    ifsc = "VSBL0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE WEST BENGAL STATE COOPERATIVE BANK - WBSC0000001")) {
                    ifsc = "WBSC0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("THE ZOROASTRIAN COOPERATIVE BANK LIMITED - ZCBL0000001")) {
                    ifsc = "ZCBL0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("TJSB SAHAKARI BANK LTD - TJSB0000001")) {
                    ifsc = "TJSB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("TUMKUR GRAIN MERCHANTS COOPERATIVE BANK LIMITED - TGMB0000001")) {
                    ifsc = "TGMB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("UCO BANK - UCBA0001736")) {
                    ifsc = "UCBA0001736";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("UNION BANK OF INDIA - UBIN0551945")) {
                    ifsc = "UBIN0551945";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("UNITED BANK OF INDIA - UTBI0AAD648")) {
                    ifsc = "UTBI0AAD648";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("UNITED OVERSEAS BANK LIMITED - UOVB0000001")) {
                    ifsc = "UOVB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("UTTAR BANGA KSHETRIYA GRAMIN BANK - CBIN0R40012")) {
                    ifsc = "CBIN0R40012";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("UTTAR BIHAR  GRAMIN BANK - CBIN0R10001")) {
                    // Another test with a double space inside the name. It matches only because
                    // the banks row has the same two spaces.
                    ifsc = "CBIN0R10001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("VASAI VIKAS SAHAKARI BANK LIMITED - VVSB0000001")) {
                    ifsc = "VVSB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("VIDHARBHA KONKAN GRAMIN BANK - BKID0WAINGB")) {
                    ifsc = "BKID0WAINGB";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("VIJAYA BANK - VIJB0001001")) {
                    ifsc = "VIJB0001001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("WOORI BANK - HVBK0000001")) {
                    ifsc = "HVBK0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("YES BANK - YESB0000001")) {
                    ifsc = "YESB0000001";
                }
                else if( parent.getItemAtPosition(pos).toString().equals("ZILA SAHAKRI BANK LIMITED GHAZIABAD - ZSBL0000001")) {
                    // Last branch of the chain. When no test matched, the code falls through with
                    // ifsc unchanged, so a pick that was not recognised keeps any earlier value.
                    ifsc = "ZSBL0000001";
                }
                // Logs whatever ifsc holds after the chain: the code just matched, or the earlier
                // value when no branch matched.
                Log.e("ifsc", ifsc);
            }
        });

        // The submit handler is the only route to confirmDialog, and confirmDialog is the only
        // caller of uploadData. Validation here therefore decides whether a request can be made at
        // all.
        submit = (Button) findViewById(R.id.btn_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // equals("") treats only a box with no characters as empty. A box holding just
                // spaces passes. When any box is empty, a toast appears, no box is marked, ifsc is
                // not touched, and no dialog opens.
                if (txt_first_name.getText().toString().equals("")
                        || txt_mobile.getText().toString().equals("")
                        || txt_account.getText().toString().equals("")
                        || txt_ifsc.getText().toString().equals("")) {
                    // One general toast covers all four boxes. The user is not told which box was
                    // empty.
                    Toast.makeText(getApplicationContext(), "Please check all the field", Toast.LENGTH_LONG).show();
                } else {
                    // Only an exact length of 10 passes. For example, "98765" has length 5 and
                    // takes this branch. Nothing here checks which characters were typed.
                    if (txt_mobile.getText().toString().length() != 10) {
                        // Marks the mobile box with an error and stops, so no dialog opens.
                        // TextView clears this error by itself once the box text is changed.
                        txt_mobile.setError("Mobile number must be 10 digits");
                    } else {
                        // No bank picked from the list, or the box edited since: use the typed
                        // text as the IFSC code
                        if(ifsc == null || !(txt_ifsc.getText().toString().equals(ifsc) || txt_ifsc.getText().toString().endsWith(" - " + ifsc))){
                            // A picked entry ("NAME - IFSC") that the box still shows keeps its
                            // code. Any other text in the box replaces the code that is sent and
                            // shown.
                            ifsc = txt_ifsc.getText().toString();
                        }
                        // Reached only after ifsc is settled. A tapped row still shown, "NAME -
                        // CODE", keeps its code. Free text such as "ABCD0123456", typed with no
                        // pick, becomes ifsc as typed. A full row typed by hand without tapping
                        // has ifsc still null, so the whole "NAME - CODE" string becomes ifsc.
                        confirmDialog();
                    }
                }
            }
        });
    }

    /**
     * Handles toolbar items for this screen. Only the up arrow gets special handling here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the up arrow enabled in onCreate delivers.
        if (item.getItemId() == android.R.id.home) {
            // Goes back as the system back key would, so this screen closes without sending
            // anything and leaves ifsc and the boxes unsaved.
            onBackPressed();
        }
        // Runs for every item, the up arrow included, so the superclass still sees the event and
        // its boolean is what gets returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called only from the YES button in confirmDialog. It shows a blocking progress dialog, posts
     * the form through Ion, and in the callback either moves on to the receiver list or leaves the
     * form as it is. In both cases the progress dialog is then handed to JsonResponse.closeDialog.
     */
    private void uploadData() {
        // The user's id and password from this object go into the "username" and "pwd" body
        // parameters below.
        User user = App.isLogin();
        mProg = new ProgressDialog(this);
        mProg.setMessage("Loading...");
        // Not cancelable, so back presses and outside taps cannot dismiss it while the request
        // runs. It goes away only through the callback.
        mProg.setCancelable(false);
        mProg.show();
        // Ion builds the request on this activity. Each setBodyParameter adds a form field, and
        // the box values are read now, when YES is tapped. "beneifsc" takes the ifsc field as the
        // submit handler settled it, not the raw box text, so a picked row sends only its code.
        // The reply is parsed as a Gson JsonObject.
        Ion.with(this)
                .load("https://dmr.service.example/dmrmobileapp/add_beneficiary?")
                .setBodyParameter("username", user.getUserid())
                .setBodyParameter("pwd", user.getPassword())
                .setBodyParameter("benename", txt_first_name.getText().toString())
                .setBodyParameter("benemobile", txt_mobile.getText().toString())
                .setBodyParameter("beneaccno", txt_account.getText().toString())
                .setBodyParameter("beneifsc", ifsc)
                .setBodyParameter("senderid", senderid)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    // Ion runs this callback on the main thread by default, which lets it change
                    // the boxes, show alerts and start an activity directly.
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // Only a message code of 0 takes the success path, and any other value
                        // takes the else branch. The exception argument e is not read. Both
                        // branches work only from result, through ResponseHandler.
                        if (ResponseHandler.getMsgCode(result) == 0) {
                            // The server's message is shown as an alert and logged before the
                            // boxes are cleared and the next screen opens.
                            AppConstant.showAlert(Activity_Money_Receiver_Add.this, ResponseHandler.getMessage(result));
                            Log.d("response", ResponseHandler.getMessage(result));
                            // Clears the four boxes. The ifsc field keeps its last value, though
                            // this screen finishes at the end of this branch anyway.
                            txt_first_name.setText("");
                            txt_mobile.setText("");
                            txt_account.setText("");
                            txt_ifsc.setText("");

                            // Passes the sender id under "arg", the same key onCreate read it
                            // from, so the receiver list gets the sender this receiver was added
                            // for.
                            Intent intent = new Intent(Activity_Money_Receiver_Add.this, Activity_Money_Receiver.class);
                            intent.putExtra("arg", senderid);
                            Log.e("senderid : ", senderid);
                            startActivity(intent);
                            // Removes this screen from the back stack, so pressing back on the
                            // receiver list does not return to the form.
                            finish();
                        } else {
                            // On a non-zero code the alert shows the server's message, and the
                            // boxes, ifsc and senderid are kept, so the user can correct a value
                            // and submit again.
                            AppConstant.showAlert(Activity_Money_Receiver_Add.this, ResponseHandler.getMessage(result));
                        }
                        // Runs after both branches, so the progress dialog is passed on whether
                        // the request succeeded or not. On success this happens after
                        // startActivity and finish have been called.
                        JsonResponse.closeDialog(mProg);
                    }
                });
    }

    /**
     * Builds and shows a new confirmation dialog on every valid submit. Nothing is sent unless YES
     * is tapped.
     */
    private void confirmDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Activity_Money_Receiver_Add.this);
        alertDialogBuilder.setTitle("Confirm Recharge...");
        // The message reads the boxes now but shows ifsc, not the box text. For a picked row, the
        // user sees just the code, the same value uploadData will send.
        alertDialogBuilder
                .setMessage(
                        "Name : " + txt_first_name.getText().toString() + "\n"
                                + "Mobile : " + txt_mobile.getText().toString() + "\n"
                                + "Account No. : " + txt_account.getText().toString() + "\n"
                                + "IFSC code : " + ifsc
                )
                .setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            // AlertDialog buttons close the dialog after their listener runs, so
                            // the YES dialog is gone before the progress dialog from uploadData
                            // shows.
                            public void onClick(DialogInterface dialog, int id) {
                                // The only caller of uploadData. Each YES tap starts one request
                                // built from the boxes and ifsc as they are at this moment.
                                uploadData();
                            }
                        })
                .setNegativeButton("NO",
                        new DialogInterface.OnClickListener() {
                            // The NO path sends nothing and leaves the boxes as they are, so the
                            // user can edit and submit again.
                            public void onClick(DialogInterface dialog, int id) {
                                // Shows a short toast saying NO was chosen before the dialog is
                                // cancelled.
                                Toast.makeText(getApplicationContext(),
                                        "You clicked on NO", Toast.LENGTH_SHORT)
                                        .show();
                                // Cancelling only closes the dialog. The ifsc field keeps its
                                // value, so the next submit reuses it unless the box was edited.
                                dialog.cancel();
                            }
                        });
        // create() builds the dialog from the title, message and both buttons set above, and
        // show() puts it on screen over this activity.
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}

/*
 * Lets the user pick up to three images from the gallery (a first image, a front and a back),
 * shows each one in its preview, and sends them in one multipart request to an AEPS
 * service-activation endpoint. The request also carries the logged-in user's credentials and the
 * user code from the launching intent. Each upload button sets imageSlot before it opens the
 * gallery, and onActivityResult passes the chosen path to addImage, which stores it in that slot's
 * path field; uploadKyc later reads all three path fields. Storage permission is asked for when
 * needed, and onRequestPermissionsResult reopens the gallery once it is granted. A progress dialog
 * held in mProg blocks the screen from the start of the upload until the request fails or the
 * server answers.
 */
package com.selbeza.AEPS;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.selbeza.Model.Balance;
import com.selbeza.Model.User;
import com.selbeza.R;
import com.selbeza.Utility.App;
import com.selbeza.Utility.AppConstant;
import com.selbeza.Utility.BASE_URL;
import com.selbeza.Utility.JsonResponse;
import com.selbeza.Utility.MediaPath;
import com.selbeza.Utility.PictureTaken;

import id.zelory.compressor.Compressor;

import java.io.File;

public class Aeps_kyc_upload extends AppCompatActivity {
    /**
     * Filled by getBalance from the "data" object of the balance response.
     */
    Balance bal;
    private ImageView img,imgfront,imgback;
    private EditText etPanCardNumber, etSecondaryNumber;
    private String path,pathfront,pathback, usercode;
    /**
     * imageuri holds the last gallery Uri. cameraUri is the Uri returned when the camera is
     * launched, and it is used when the camera result carries no data Intent.
     */
    private Uri imageuri,cameraUri;
    private Button submit;
    private static final int REQUEST_PERMISSION_READ_CAMERA = 2;
    private static final int REQUEST_PERMISSION_READ_STORAGE = 3;
    /**
     * Decides where the next picked image goes: 0 for img and path, 1 for imgfront and pathfront,
     * 2 for imgback and pathback. Each upload button sets it just before calling openGallery.
     */
    private int imageSlot;
    /**
     * Reused for each slot in uploadKyc, so what gets attached is always the compressed copy, not
     * the source file.
     */
    private File compressedImage;
    private ProgressDialog mProg;

    /**
     * Read once, when the activity object is built; uploadKyc takes the userid and password from
     * this instance.
     */
    User mUser = App.isLogin();
    int PERMISSION_ALL = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_aeps_kyc_upload);
        Intent intent = getIntent();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Payment Request");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (intent!=null) {
            // If the extra is absent, usercode stays null, and string concatenation in uploadKyc
            // puts the text "null" into the URL.
            usercode = intent.getStringExtra("usercode");
        }

        img=findViewById(R.id.imgAlumni);
        imgfront=findViewById(R.id.imgfront);
        imgback=findViewById(R.id.imgback);
        etPanCardNumber = findViewById(R.id.etPanCardNumber);
        etSecondaryNumber = findViewById(R.id.etSecondaryNumber);

        findViewById(R.id.btnUploadPan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slot 0 sends the picked image to the img preview and the path field.
                imageSlot = 0;
                openGallery();

            }
        });
        findViewById(R.id.btnUploadFront).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageSlot = 1;
                openGallery();

            }
        });
        findViewById(R.id.btnUploadBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageSlot = 2;
                openGallery();

            }
        });

        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends whichever paths are set at this moment; slots that were never picked are
                // left out of the request.
                uploadKyc();
            }
        });


    }

    /**
     * Gets the logged-in user's balance, with a fresh random crypt value on each call. A transport
     * error returns silently, a missing "data" key shows an alert, and a malformed data object is
     * only logged.
     */
    private void getBalance() {
        User login = App.isLogin();
        Ion.with(Aeps_kyc_upload.this).load("https://api.example/iphoneapp/balance" + "?username=" + login.getUserid() + "&pwd=" + login.getPassword() + "&crypt=" + BASE_URL.random())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if (e != null) {
                            return;
                        }
                        if (result.get("data") != null) {
                            try {
                                JsonObject object = result.get("data").getAsJsonObject();
                                bal = new Gson().fromJson(object,
                                        Balance.class);

                            } catch (JsonSyntaxException ex) {
                                ex.printStackTrace();

                            }
                        } else {
                            AppConstant.showAlert(Aeps_kyc_upload.this, "No Data Available...");
                        }

                    }
                });
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Returns true if reading is already allowed or the device is below Android M, where runtime
     * permissions do not apply. Otherwise it starts the permission request and returns false, so
     * the caller stops and onRequestPermissionsResult picks the action back up.
     */
    public boolean checkReadStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = ContextCompat.checkSelfPermission(Aeps_kyc_upload.this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            if (result != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(Aeps_kyc_upload.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_READ_STORAGE);
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_READ_CAMERA: {
                // A grant for request code 2 launches the camera; a denial or an empty result does
                // nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
                return;
            }
            case REQUEST_PERMISSION_READ_STORAGE: {
                // After a grant, openGallery runs again, now passes the permission check, and
                // opens the picker for the imageSlot chosen earlier.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // camera result
            case PictureTaken.CAMERA_REQUEST:
                // Cancelling leaves the slot's earlier path and preview as they were.
                if (resultCode == RESULT_CANCELED) {

                    return;
                }

                // With no data Intent, the image is read from the cameraUri set by openCamera.
                // With a data Intent, imageuri keeps whatever value it already had.
                if (data == null) {
                    imageuri = cameraUri;
                }
                if (imageuri != null) {
                    addImage(imageuri.getPath());
                }

                break;

            // gallery result
            case PictureTaken.GALLERY_REQUEST:
                if (resultCode == RESULT_CANCELED) {

                    return;
                }
                // If data is null, the Uri from the previous pick is used again.
                if (data != null) {
                    imageuri = data.getData();
                }
                if (imageuri != null) {
                    // The Uri is turned into a file path. If the first resolver returns null,
                    // MediaPath.getPath is tried next, and a path that is still null reaches
                    // addImage, which shows the jpg toast.
                    String selectedImagePath = PictureTaken.GalleryPick.getRealPathFromURI(imageuri, Aeps_kyc_upload.this);
                    if (selectedImagePath == null) {
                        selectedImagePath = MediaPath.getPath(Aeps_kyc_upload.this, imageuri);
                    }
                    addImage(selectedImagePath);
                }
                break;
        }
    }

    /**
     * Stores the path in the field for the current imageSlot and loads it into that slot's
     * preview. A null path is stored too, which clears the slot so uploadKyc skips it, and a toast
     * is shown instead of a preview.
     */
    public void addImage(String path){
        if (imageSlot==0){
            this.path = path;
            if (path!=null) {
                Ion.with(img).load(new File(path).getAbsolutePath());

            }else {
                Toast.makeText(getApplicationContext(), "Please select only jpg file", Toast.LENGTH_SHORT).show();
            }
        }
        if (imageSlot==1){
            this.pathfront = path;
            if (path!=null) {
                Ion.with(imgfront).load(new File(path).getAbsolutePath());

            }else {
                Toast.makeText(getApplicationContext(), "Please select only jpg file", Toast.LENGTH_SHORT).show();
            }
        }
        if (imageSlot==2){
            this.pathback = path;
            if (path!=null) {
                Ion.with(imgback).load(new File(path).getAbsolutePath());

            }else {
                Toast.makeText(getApplicationContext(), "Please select only jpg file", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Method to open camera
     */
    public void openCamera() {
        cameraUri = null;
        // The returned Uri is read back in onActivityResult when the camera returns no data
        // Intent.
        cameraUri = PictureTaken.CameraPick.CameraPicture(Aeps_kyc_upload.this);

    }

    /**
     * Method to open gallery
     */
    public void openGallery() {
        if (checkReadStoragePermission()) {
            PictureTaken.GalleryPick.GalleryPicture(Aeps_kyc_upload.this);
        }
    }


    /**
     * Uploads the selected KYC images to activate the AEPS service
     */
    private void uploadKyc() {
        // The dialog cannot be cancelled, so the screen stays blocked until one of the closeDialog
        // calls runs.
        mProg = new ProgressDialog(Aeps_kyc_upload.this);
        mProg.setMessage("Loading...");
        mProg.setCancelable(false);
        mProg.show();
        // The request is built in the first try block and sent in the second. Any exception while
        // building it, including during compression, shows a toast and returns before anything is
        // sent.
        Builders.Any.B request = null;
        try {

            request = Ion.with(Aeps_kyc_upload.this)
                    .load("https://api.example/appapi1/ekoaeps_activateservice" + "?username=" + mUser.getUserid() +
                            "&password=" + mUser.getPassword() + "&usercode=" + usercode + "&modelname=Morpho&modelnumber=1234567890");


            // A slot is attached only if its path is non-empty. The compressed files go under the
            // part names "image", "image_front" and "image_back".
            if (path != null && path.length() > 0) {
                File sourceFile = new File(path);
                compressedImage = new Compressor(Aeps_kyc_upload.this).compressToFile(sourceFile);
                // If the source file is missing, the whole upload is abandoned with a toast and
                // the dialog is closed, even if earlier slots were already attached.
                if (!sourceFile.exists()) {
                    Toast.makeText(Aeps_kyc_upload.this, "Image file not valid", Toast.LENGTH_SHORT).show();
                    JsonResponse.closeDialog(mProg);
                    return;
                }
                request.setMultipartFile("image", compressedImage);
            }

            if (pathfront != null && pathfront.length() > 0) {
                File sourceFile = new File(pathfront);
                compressedImage = new Compressor(Aeps_kyc_upload.this).compressToFile(sourceFile);
                if (!sourceFile.exists()) {
                    Toast.makeText(Aeps_kyc_upload.this, "Image file not valid", Toast.LENGTH_SHORT).show();
                    JsonResponse.closeDialog(mProg);
                    return;
                }
                request.setMultipartFile("image_front", compressedImage);
            }

            if (pathback != null && pathback.length() > 0) {
                File sourceFile = new File(pathback);
                compressedImage = new Compressor(Aeps_kyc_upload.this).compressToFile(sourceFile);
                if (!sourceFile.exists()) {
                    Toast.makeText(Aeps_kyc_upload.this, "Image file not valid", Toast.LENGTH_SHORT).show();
                    JsonResponse.closeDialog(mProg);
                    return;
                }
                request.setMultipartFile("image_back", compressedImage);
            }

        } catch (Exception e) {
            Log.d("APIcallerror", String.valueOf(e.getMessage()));
            Toast.makeText(Aeps_kyc_upload.this, "Image file not valid", Toast.LENGTH_SHORT).show();
            JsonResponse.closeDialog(mProg);
            return;
        }


        try {
            // The callback runs once the server answers or the call fails.
            request.asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(Exception e, JsonObject result) {
                    // A network or parse failure is only logged and closes the dialog; the user
                    // sees no message.
                    if (e != null) {
                        Log.d("Response", String.valueOf(e.getMessage()));
                        JsonResponse.closeDialog(mProg);
                        return;
                    }

                    // Status "0" counts as success: the server's message is shown, and tapping its
                    // button closes this screen. Any other status, for example
                    // {"status":"1","message":"..."}, shows the message and keeps the screen open
                    // so images can be picked again.
                    if (result.get("status").getAsString().equals("0")) {
                        JsonResponse.closeDialog(mProg);
                        JsonResponse.showAlert(Aeps_kyc_upload.this, result.get("message").getAsString(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                JsonResponse.closeDialog(mProg);
                                finish();
                            }
                        });
                    } else {
                        JsonResponse.closeDialog(mProg);
                        AppConstant.showAlert(Aeps_kyc_upload.this, result.get("message").getAsString());
                        JsonResponse.closeDialog(mProg);
                        JsonResponse.log(result);


                    }

                }
            });
        } catch (Exception e) {
            // Exceptions thrown while the request is being sent only close the dialog and are
            // logged.
            JsonResponse.closeDialog(mProg);
            Log.d("Api Call 2 Error", String.valueOf(e.getMessage()));

        }
    }

}

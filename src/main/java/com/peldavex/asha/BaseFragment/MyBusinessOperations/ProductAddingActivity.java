/*
 * Screen for adding a product to a business or editing an existing one, with at most one picked
 * image. onCreate reads the business id, and declarView binds the form; when the launch extras
 * carry "ProductEdit", declarView pre-fills the fields and switches to edit labels. The publish
 * button checks that all four fields are filled, then posts to the create or update endpoint
 * through Commonclass. Replies come back through interfaceAPIPassResponse, keyed by endpoint path;
 * it uploads the newly picked image when there is one, and it finishes with RESULT_OK and
 * "isProductListUpdated" either directly or after that upload succeeds. Tapping the image grid
 * goes through selected_pos, which checks camera and storage permissions before opening the
 * gallery picker.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.addfeed.SelectedPos;
import com.peldavex.asha.addfeed.addPadpojos.GalleryRecyclerAdapter1;
import com.peldavex.asha.commonclass.Commonclass;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductAddingActivity extends AppCompatActivity implements getAPIResponseFromCommonClass, View.OnClickListener, AdapterView.OnItemSelectedListener, SelectedPos {
    private RecyclerView recyclerView;
    private AppCompatImageButton back_arrow;
    private AppCompatTextView product_txt, price_txt, quantity_txt, description_txt;
    private AppCompatEditText product_etv, price_etv, quantity_etv, description_etv;
    private CircleImageView dot_product, dot_price, dot_quantity, dot_description;
    private CardView product_cardView, price_cardView, quantity_cardView, description_cardView;
    private View line_product, line_price, line_quantity;
    private Button btn_publish;
    private Commonclass commonclass;

    private GalleryRecyclerAdapter1 galleryAdapter;
    /**
     * Newly picked images, the only source for the upload; single-choice picking keeps this at
     * zero or one entry.
     */
    private ArrayList<AlbumFile> mAlbumFiles = new ArrayList<>();

    private String business_id;
    /**
     * Never read or written in the shown code.
     */
    private boolean isProductAdded;

    /**
     * Any non-null value sends publish to the update endpoint; only the exact value
     * "ProductEditMode" also shows the existing image.
     */
    String productEditMode;
    /**
     * Holds the existing image, as a path-only AlbumFile, in edit mode; in the update reply, a
     * non-empty list is one condition for uploading a newly picked image.
     */
    ArrayList<AlbumFile> albumFileList = new ArrayList<>();
    String ProductName, ProductQuantity, ProductCost, ProductDescription, ProductID, ProductImageUrl;
    String[] permiss1 = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code matched in onRequestPermissionsResult to reopen the picker after the permission
     * dialog.
     */
    private int CAMERA_REQUEST_CODE = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_adding);

        commonclass = new Commonclass(ProductAddingActivity.this, this);
        commonclass.statusbarForWhiteScreen();

        if (getIntent() != null) {
            // The bundle lookup below reads the same "businessId" key and overwrites this value
            // whenever extras exist.
            business_id = getIntent().getStringExtra("businessId");
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            business_id = getIntent().getExtras().getString("businessId");

        }
        // Every view reference and click listener is set here, so nothing may use them before this
        // call.
        declarView();

    }


    private void declarView() {
        recyclerView = this.findViewById(R.id.IdAddProductImageRecycleView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Empty-grid adapter for add mode; edit mode replaces it below with one seeded with the
        // existing image.
        galleryAdapter = new GalleryRecyclerAdapter1(this, null, false, this, (v, position) -> {

        });
        recyclerView.setAdapter(galleryAdapter);

        back_arrow = findViewById(R.id.IdWithdrawBackIcon);
        dot_product = this.findViewById(R.id.IdDotProdcut);
        dot_price = this.findViewById(R.id.IdDotPrice);
        dot_quantity = this.findViewById(R.id.IdDotQuantity);
        dot_description = this.findViewById(R.id.IdDotDescription);
        line_price = this.findViewById(R.id.IdLinePrice);
        line_product = this.findViewById(R.id.IdLineProduct);
        line_quantity = this.findViewById(R.id.IdLineQuantity);
        product_txt = this.findViewById(R.id.IdAddProductTitleTxt);
        price_txt = this.findViewById(R.id.IdAddProductPriceTxt);
        quantity_txt = this.findViewById(R.id.IdAddProductQuantityTxt);
        description_txt = this.findViewById(R.id.IdAddProductDescriptionTxt);
        product_etv = this.findViewById(R.id.IdAddProductTitleValueEtxt);
        price_etv = this.findViewById(R.id.IdAddProductPriceValueEtxt);
        quantity_etv = this.findViewById(R.id.IdAddProductQuantityValueEtxt);
        description_etv = this.findViewById(R.id.IdAddProductDescriptionValueEtxt);
        // The description is the last field, so its keyboard shows Done instead of Next.
        description_etv.setImeOptions(EditorInfo.IME_ACTION_DONE);
        description_etv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // All four fields share one listener that moves the highlight to the next field on the
        // Next action.
        product_etv.setOnEditorActionListener(editorActionListener);
        price_etv.setOnEditorActionListener(editorActionListener);
        quantity_etv.setOnEditorActionListener(editorActionListener);
        description_etv.setOnEditorActionListener(editorActionListener);
        product_cardView = this.findViewById(R.id.IdAddProductTitleCardView);
        price_cardView = this.findViewById(R.id.IdAddProductPriceCardView);
        quantity_cardView = this.findViewById(R.id.IdAddProductQuantityCardView);
        description_cardView = this.findViewById(R.id.IdAddProductDescriptionCardView);
        btn_publish = this.findViewById(R.id.IdAddProductNowBtn);

        if (getIntent() != null && getIntent().getExtras() != null) {
            productEditMode = getIntent().getExtras().getString("ProductEdit");
            ProductImageUrl = getIntent().getExtras().getString("ProductImage");
            ProductName = getIntent().getExtras().getString("ProductName");
            ProductQuantity = getIntent().getExtras().getString("ProductQuantity");
            ProductCost = getIntent().getExtras().getString("ProductCost");
            ProductDescription = getIntent().getExtras().getString("ProductDescription");
            ProductID = getIntent().getExtras().getString("ProductId");

            // Fields are pre-filled from extras even when "ProductEdit" is absent; a missing extra
            // leaves the field empty.
            product_etv.setText(ProductName);
            price_etv.setText(ProductCost);
            quantity_etv.setText(ProductQuantity );
            description_etv.setText(ProductDescription);
            if (productEditMode != null && productEditMode.equals("ProductEditMode")) {
                AlbumFile albumFile = new AlbumFile();
                albumFile.setPath(ProductImageUrl);
                albumFileList.add(albumFile);
                recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                galleryAdapter = new GalleryRecyclerAdapter1(this, albumFile, true, this, (v, position) -> {

                });
                recyclerView.setAdapter(galleryAdapter);
                // The list passed here contains the same AlbumFile given to the constructor, so
                // the grid opens showing the current image.
                galleryAdapter.passPictureList(albumFileList);
            }
            if (productEditMode != null) {
                AppCompatTextView topHead = findViewById(R.id.IdMyBusinessChatHeadTxt);
                topHead .setText("Edit Product");
                btn_publish.setText("SUBMIT");

            }

        }
        product_txt.setOnClickListener(this);
        price_txt.setOnClickListener(this);
        quantity_txt.setOnClickListener(this);
        description_txt.setOnClickListener(this);
        btn_publish.setOnClickListener(this);
        back_arrow.setOnClickListener(this);
        // Keeps the keyboard closed on entry until the user picks a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.IdAddProductTitleTxt:
                // Each label tap highlights its own field and hides the other cards; see
                // setSelectedColor.
                setSelectedColor(R.id.IdAddProductTitleTxt);
                break;
            case R.id.IdAddProductPriceTxt:
                setSelectedColor(R.id.IdAddProductPriceTxt);
                break;
            case R.id.IdAddProductQuantityTxt:
                setSelectedColor(R.id.IdAddProductQuantityTxt);
                break;
            case R.id.IdAddProductDescriptionTxt:
                setSelectedColor(R.id.IdAddProductDescriptionTxt);
                break;
            case R.id.IdAddProductNowBtn:
                // Without a business id, publish does nothing at all, even in edit mode.
                if (business_id != null) {
                    if (productEditMode != null) {
                        callProductEditApi();
                    } else {
                        callProductCreateApi();
                    }
                }
                break;
            case R.id.IdWithdrawBackIcon:
                finish();
                break;
        }


    }


    private void callProductEditApi() {
        if (productEditMode.equals("")) {
            return;
        }
        if (validate()) {
            // The loading indicator stays up until the matching reply, or a later image upload
            // reply, reaches interfaceAPIPassResponse or interfaceToPassError.
            commonclass.showLoading();
            Map<String, Object> param = new HashMap<String, Object>();

            // The update is keyed by the product id from the extras, not by the business id.
            param.put("productId", ProductID);
            param.put("productName", product_etv.getText().toString());
            // The quantity field's text is sent under "costPerQuantity" and the price field's text
            // under "productCost"; create uses the same mapping.
            param.put("costPerQuantity", quantity_etv.getText().toString());
            param.put("productCost", price_etv.getText().toString());
            param.put("description", description_etv.getText().toString());


            // The path string is also the purpose string that interfaceAPIPassResponse matches to
            // route the reply.
            commonclass.connectAPI("app/product/update", param, "POST", "normal", false, false, "");

        }
    }

    private void callProductCreateApi() {

        if (validate()) {
            commonclass.showLoading();
            Map<String, Object> param = new HashMap<String, Object>();

            // A new product is tied to the business by "companyId"; the image goes up separately
            // once the server returns the new id.
            param.put("companyId", business_id);
            param.put("productName", product_etv.getText().toString());
            param.put("costPerQuantity", quantity_etv.getText().toString());
            param.put("productCost", price_etv.getText().toString());
            param.put("description", description_etv.getText().toString());


            commonclass.connectAPI("app/product/create", param, "POST", "normal", false, false, "");

        }
    }

    /**
     * Fields are checked top to bottom; the first empty one shows its toast and stops the check.
     * For example, a name with an empty price reports only the price.
     */
    private boolean validate() {

        if (product_etv.getText().toString() != null && product_etv.getText().toString().length() > 0) {
            if (price_etv.getText().toString() != null && price_etv.getText().toString().length() > 0) {
                if (quantity_etv.getText().toString() != null && quantity_etv.getText().toString().length() > 0) {
                    if (description_etv.getText().toString() != null && description_etv.getText().toString().length() > 0) {
                        return true;
                    } else {
                        Toast.makeText(this, "Please enter description", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } else {
                    Toast.makeText(this, "Please enter quantity", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                Toast.makeText(this, "Please enter price", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Toast.makeText(this, "Please enter prduct name", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private void selectImages() {
        int statusBarColor = getResources().getColor(R.color.statusBar_);
        int selectorColor = getResources().getColor(R.color.colorGreen);

        // Single choice with camera capture enabled, so each result holds at most one file.
        Album.image(this)
                .singleChoice()
                .camera(true)
                .columnCount(4)
                .widget(
                        Widget.newLightBuilder(this)
                                .title("PICK FROM GALLERY")
                                .statusBarColor(statusBarColor)
                                .toolBarColor(statusBarColor)
                                .mediaItemCheckSelector(selectorColor, selectorColor)
                                .build()
                )
                .onResult(
                        result -> {
                            // Any new pick replaces the previous one, keeping mAlbumFiles at one
                            // entry; an empty result clears the grid.
                            if (result.size() > 0) {
                                if (mAlbumFiles.size() > 0) {
                                    mAlbumFiles.clear();
                                }
                                mAlbumFiles.add(result.get(0));
                                galleryAdapter.passPictureList(mAlbumFiles);
                            } else {
                                mAlbumFiles.clear();
                                galleryAdapter.passPictureList(mAlbumFiles);
                            }
                        }
                )
                .onCancel(result -> {

                })
                .start();
    }

    /**
     * Called only after a create or update reply, because the upload needs the product id.
     */
    private void callProductImageUploadApi(String productId) {
        Map<String, Object> param = new HashMap<>();
        param.put("productId", productId);
        List<MultipartBody.Part> parts = null;

        // With nothing picked, no request is sent, and the loading indicator is left as the
        // previous step set it.
        if (mAlbumFiles != null && mAlbumFiles.size() > 0) {
            parts = new ArrayList<>();
            for (int i = 0; i < mAlbumFiles.size(); i++) {
                // Videos are sent as raw files, and "url" holds the path of the last video seen.
                if (mAlbumFiles.get(i).getMediaType() == AlbumFile.TYPE_VIDEO) {
                    param.put("url", mAlbumFiles.get(i).getPath());
                    File file = new File(mAlbumFiles.get(i).getPath());
                    parts.add(commonclass.returnFilePartvideo(file));
                } else {
                    // Images are decoded, rotated according to their file orientation, and written
                    // to a new file named by index i before being wrapped as a part.
                    Bitmap decodedBitmap = BitmapFactory.decodeFile(mAlbumFiles.get(i).getPath()); //returns bitmap
                    Bitmap bitmap = commonclass.imageOreintationValidator(decodedBitmap, mAlbumFiles.get(i).getPath());
                    File file = commonclass.convertbitmaptoFile(bitmap, i);
                    parts.add(commonclass.returnFilePart(file));
                }

            }

            // The reply returns under this same path, where the loading indicator is hidden and
            // the screen finishes.
            commonclass.connectImageApimultiple("app/product/image/upload", param, parts, "product_image");
        }
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean success, String purpose_String, Boolean changeUI, Boolean isFailed, String message) {

        if (purpose_String.equals("app/product/create")) {
            if (success) {

                try {
                    JSONObject jsonObject = response.getJSONObject("data");
                    // A picked image delays the finish until the upload reply; with no image, the
                    // screen closes here.
                    if (mAlbumFiles.size() > 0) {

                        // The id comes from response.data.productId; if the key is missing, a
                        // JSONException is thrown and the screen stays open.
                        if (jsonObject.getString("productId") != null) {
                            callProductImageUploadApi(jsonObject.getString("productId"));
                        }
                    } else {
                        if (commonclass.isLoading()) {
                            commonclass.hideLoading();
                        }
                        Toast.makeText(this, "Product Added Successfully", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent();
                        // The caller reads this flag to refresh its product list.
                        intent.putExtra("isProductListUpdated", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                } catch (JSONException e) {

                }

                // Logged only after the try block, for both the image and no-image paths.
                Log.d("**ProductCreate**", response.toString());

            }
        } else if (purpose_String.equals("app/product/update")) {
            if (success) {
                try {
                    response.getJSONObject("data");
                    // Upload happens only in full edit mode with a newly picked image; otherwise
                    // the existing image stays as it is on the server.
                    if (albumFileList.size() > 0 && mAlbumFiles != null && mAlbumFiles.size() > 0) {
                        if (ProductID != null) {
                            callProductImageUploadApi(ProductID);
                        }
                    } else {
                        if (commonclass.isLoading()) {
                            commonclass.hideLoading();
                        }
                        Toast.makeText(this, "Product Edited Successfully", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent();
                        intent.putExtra("isProductListUpdated", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                } catch (JSONException e) {

                }

                Log.d("**ProductEdit**", response.toString());

            }
        } else if (purpose_String.equals("app/product/image/upload")) {
            // Hidden on both success and failure; only success closes the screen.
            if (commonclass.isLoading()) {
                commonclass.hideLoading();
            }
            if (success) {
                Log.d("**ProdcutImageUP**", response.toString());
                // The same upload reply serves create and edit, so the toast depends on the mode.
                if (productEditMode != null) {
                    Toast.makeText(this, "Product Edited Successfully", Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(this, "Product Added Successfully", Toast.LENGTH_SHORT).show();
                }

                Intent intent = new Intent();
                intent.putExtra("isProductListUpdated", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        }

    }


    @Override
    public void interfaceToPassError(String string_error, String purpose_String) {
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
        Log.d("API ERROR:", purpose_String + " " + string_error);
        Toast.makeText(this, "" + string_error, Toast.LENGTH_SHORT).show();

    }


    // On the "next" IME action (5), moves the selection to the following field
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The cast assumes the listener is attached only to the four EditTexts bound in
            // declarView.
            EditText edittext = (EditText) v;

            // The description field has no case, so Done there only leaves the keyboard's default
            // behaviour.
            switch (edittext.getId()) {
                case R.id.IdAddProductTitleValueEtxt:
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        setSelectedColor(R.id.IdAddProductPriceTxt);
                    }
                    break;
                case R.id.IdAddProductPriceValueEtxt:
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        setSelectedColor(R.id.IdAddProductQuantityTxt);
                    }
                    break;
                case R.id.IdAddProductQuantityValueEtxt:
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        setSelectedColor(R.id.IdAddProductDescriptionTxt);
                    }
                    break;

            }

            // Returning false lets the system also process the action after the highlight moves.
            return false;
        }
    };


    /**
     * Arrays are built in the same field order, so index i refers to the same field in each array.
     * The divider array has only three entries, one fewer than the fields, which is why the
     * description at index 3 is skipped for dividers.
     */
    private void setSelectedColor(int id) {
        AppCompatTextView[] txt = {product_txt, price_txt, quantity_txt, description_txt};
        AppCompatEditText[] etxt = {product_etv, price_etv, quantity_etv, description_etv};
        View[] view = {line_product, line_price, line_quantity};
        CircleImageView[] dot = {dot_product, dot_price, dot_quantity, dot_description};
        CardView[] cardView = {product_cardView, price_cardView, quantity_cardView, description_cardView};

        for (int i = 0; i < txt.length; i++) {
            if (txt[i] != null) {
                // The matching field gets a dark label and dot, focus, and a visible input card.
                if (txt[i].getId() == (id)) {

                    txt[i].setTextColor(getResources().getColor(R.color.colorTextLightBlack));
                    dot[i].setImageResource(R.color.colorTextLightBlack);
                    etxt[i].requestFocus();
                    cardView[i].setVisibility(View.VISIBLE);
                } else {
                    // The chosen field's divider is not recoloured here, so it keeps whatever
                    // colour it had before.
                    if (i != 3) {
                        view[i].setBackgroundColor(getResources().getColor(R.color.deal_background));
                    }
                    // Every other field's input card is hidden, so only one field is open at a
                    // time.
                    cardView[i].setVisibility(View.GONE);

                    dot[i].setImageResource(R.color.deal_background);

                }

            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permissions are checked again instead of reading grantResults, so the picker opens only
        // if both are now granted.
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (perimssiocheck(permiss1)) {
                selectImages();
            }
        }
    }

    @Override
    public void selected_pos(int v) {
        if (!perimssiocheck(permiss1)) {
            ActivityCompat.requestPermissions(this, permiss1, CAMERA_REQUEST_CODE);
        } else {
            // Since single-choice picking keeps one entry at most, this branch opens the picker
            // whether or not an image is already chosen.
            if (mAlbumFiles.size() == 0 || mAlbumFiles.size() == 1) {
                selectImages();
            }
        }
    }

    /**
     * Returns false as soon as any one permission is not granted; an empty array returns true.
     */
    private boolean perimssiocheck(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}

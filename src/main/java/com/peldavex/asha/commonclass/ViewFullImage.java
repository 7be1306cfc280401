/*
 * Shows either a swipeable gallery of images or one downloaded PDF, chosen from intent extras in
 * onCreate. Chat callers pass parcelable message details, and other callers pass URL lists,
 * optional thumbnails and a drawable id; setAdapter builds FullImageVPAdapter from whichever set
 * is present. When the URL at the requested position contains ".pdf", the pager is hidden and
 * PdfDownLoadAsyntask fetches the bytes with OkHttp on a background thread. Its onPostExecute
 * hides the loading indicator and hands the bytes to savePdf, which writes them to a timestamped
 * file under external storage and, once that file is created, renders them in the PDFView.
 */
package com.peldavex.asha.commonclass;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.github.barteksc.pdfviewer.PDFView;
import com.peldavex.asha.R;
import com.peldavex.asha.chat.Pojo.ImageMessageDetails;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.yanzhenjie.album.widget.photoview.FixViewPager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ViewFullImage extends AppCompatActivity {

    /**
     * Set only when isFrom is "chatHome"; the adapter is built from it in that mode.
     */
    private List<ImageMessageDetails> imageMessageDetails;
    private FullImageVPAdapter viewpagerAdapter;
    private FixViewPager imageVP;
    private DotsIndicator dotsIndicator;
    private Commonclass commonclass;
    /**
     * Index of the page to open first, from the "position" extra; 0 when the extra is absent.
     */
    private int position;
    /**
     * Caller tag from the "isFrom" extra: "chatHome" selects message-detail mode, and
     * "personGallery" hides the dots.
     */
    private String isFrom = "";
    /**
     * URLs from the "image_list" extra; stays null in chat mode, which sends onCreate down the
     * gallery-only branch below.
     */
    private ArrayList<String> imageList;
    /**
     * Starts as an empty list, so the adapter still gets a non-null list when no "thumbnail" extra
     * is sent.
     */
    private ArrayList<String> thumbnail_list = new ArrayList<>();
    /**
     * Drawable resource id from "empty_image", 0 when absent, handed on to the adapter.
     */
    private int empty_image;
    private PDFView pdfView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_full_image);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        commonclass = new Commonclass(ViewFullImage.this);
        commonclass.statusbarTransparent();

        imageVP = findViewById(R.id.image_viewpager);
        pdfView = findViewById(R.id.pdfView);
        dotsIndicator = findViewById(R.id.image_indicator);
        AppCompatImageView btn_close = findViewById(R.id.btn_close);
        if (getIntent() != null) {
            if (getIntent().getExtras().getString("isFrom") != null) {
                isFrom = getIntent().getExtras().getString("isFrom");
            }
            if (getIntent().getExtras() != null) {
                position = getIntent().getIntExtra("position", 0);
            }

            if (isFrom != null && isFrom.equals("chatHome")) {
                imageMessageDetails = getIntent().getParcelableArrayListExtra("chatImageDetails");
            } else {
                if (getIntent().getStringArrayListExtra("image_list") != null)
                    imageList = getIntent().getStringArrayListExtra("image_list");

                if (getIntent().getStringArrayListExtra("thumbnail") != null) {
                    thumbnail_list = getIntent().getStringArrayListExtra("thumbnail");
                }
                if (getIntent().getExtras() != null) {
                    empty_image = getIntent().getIntExtra("empty_image", 0);
                }
            }
        }
        // Only the selected entry decides the mode: if its URL contains ".pdf" anywhere, the PDF
        // is shown and no gallery, even when other entries are images.
        if (imageList != null) {
            if(imageList.get(position)!=null){
                if(imageList.get(position).contains(".pdf")){
                    imageVP.setVisibility(View.GONE);
                    dotsIndicator.setVisibility(View.GONE);
                    pdfView.setVisibility(View.VISIBLE);
                    commonclass.showLoading();
                    // The loading indicator started above is hidden again in the task's
                    // onPostExecute.
                    new PdfDownLoadAsyntask(ViewFullImage.this,imageList.get(position)).execute();
                }else {
                    pdfView.setVisibility(View.GONE);
                    imageVP.setVisibility(View.VISIBLE);
                    dotsIndicator.setVisibility(View.VISIBLE);
                    setAdapter();
                    // setAdapter must run first, because that is where viewpagerAdapter is
                    // created.
                    imageVP.setAdapter(viewpagerAdapter);
                    imageVP.setCurrentItem(position);
                    if(isFrom.equals("chatHome")){
                        // The pager keeps this many pages on each side of the current one, so with
                        // 5 items a limit of 4 keeps all 5 pages alive once created.
                        imageVP.setOffscreenPageLimit(imageMessageDetails.size()-1);
                    }else{
                        imageVP.setOffscreenPageLimit(imageList.size()-1);
                    }
                    // Runs after the adapter is attached so the indicator can read the page count.
                    dotsIndicator.setViewPager(imageVP);
                }
            }
        }else{
            // Chat mode reaches this branch because imageList stays null there.
            pdfView.setVisibility(View.GONE);
            imageVP.setVisibility(View.VISIBLE);
            dotsIndicator.setVisibility(View.VISIBLE);
            setAdapter();
            imageVP.setAdapter(viewpagerAdapter);
            imageVP.setCurrentItem(position);
            if(isFrom.equals("chatHome")){
                imageVP.setOffscreenPageLimit(imageMessageDetails.size()-1);
            }else{
                imageVP.setOffscreenPageLimit(imageList.size()-1);
            }
            dotsIndicator.setViewPager(imageVP);
        }


        btn_close.setOnClickListener(v -> finish());
    }

    /**
     * In chat mode the adapter is built from message details; a non-empty imageList then replaces
     * it with the URL-based adapter. Dots show only for more than one URL and a caller other than
     * "personGallery": 3 URLs show them, 1 URL hides them. With an empty imageList outside chat
     * mode, viewpagerAdapter stays null.
     */
    private void setAdapter() {
        if (isFrom != null && isFrom.equals("chatHome")) {
            viewpagerAdapter = new FullImageVPAdapter(ViewFullImage.this, imageMessageDetails);
        }


        if (imageList != null) {
            if (imageList.size() > 0)
                viewpagerAdapter = new FullImageVPAdapter(ViewFullImage.this, imageList, thumbnail_list, empty_image);
            if (imageList.size() > 1 && !isFrom.equals("personGallery")) {
                dotsIndicator.setVisibility(View.VISIBLE);
            } else {
                dotsIndicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates the ASHA_PDF_DIR folder under external storage if it is absent; if mkdirs fails,
     * nothing is written or shown. responseBody is only passed through.
     */
    private void savePdf(byte[] bytes, InputStream responseBody) {
        String pdf_folder_path = Environment.getExternalStorageDirectory() + "/ASHA_PDF_DIR";
        File dir = new File(pdf_folder_path);
        if (!dir.exists()) {
            if (dir.mkdirs()) {
                createPDFFile(pdf_folder_path, bytes, responseBody);
            }
        } else {
            createPDFFile(pdf_folder_path, bytes, responseBody);
        }
    }

    /**
     * Reads until end of stream in 26384-byte chunks. A read error is logged, and null is
     * returned.
     */
    private byte[] getByteArrayfromInputStream(InputStream iStream) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buf = new byte[26384];
        int n;
        try {
            while (-1 != (n = iStream.read(buf, 0, buf.length)))
                outStream.write(buf, 0, n);
        } catch (Exception exception) {
            Log.d("**ByteConversion**", "getByteArrayfromInputStream:  Exception  " + exception.toString());
            return null;
        }
        return outStream.toByteArray();
    }

    /**
     * Names the file after the current time in milliseconds. createNewFile returns false when that
     * name already exists, and then neither the write nor the display happens. The stream is
     * closed in finally even if the write throws; any exception is printed and the PDF stays
     * unshown.
     */
    private void createPDFFile(String path, byte[] bytes, InputStream responseBody) {
        long now = new Date().getTime();
        File mFile = new File(path + "/" + now + ".pdf");
        try {
            boolean newFile = mFile.createNewFile();
            if (newFile) {
                FileOutputStream fop = new FileOutputStream(mFile);
                try {
                    fop.write(bytes);
                } finally {
                    fop.close();
                }

                // Renders from the in-memory bytes rather than the saved file, starting at the
                // first page with vertical scrolling.
                pdfView.fromBytes(bytes)
                        .defaultPage(0)
                        .enableSwipe(true)
                        .swipeHorizontal(false)
                        .enableAnnotationRendering(true)
                        .load();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the PDF at Url. doInBackground fills bytes, and onPostExecute, on the UI thread,
     * either saves and shows them or shows a toast when bytes is still null.
     */
    static class PdfDownLoadAsyntask extends AsyncTask<Void, Void, Void> {
        String Url;
        ViewFullImage viewFullImage;
        WeakReference<ViewFullImage> weakReference;
        byte[] bytes;
        public PdfDownLoadAsyntask(ViewFullImage viewFullImage,String url){
            this.weakReference = new WeakReference<>(viewFullImage);
            this.Url = url;
            this.viewFullImage = viewFullImage;
        }

        @Override
        protected void onPreExecute() {
            // Refreshes the activity from the weak reference; returning here does not stop
            // doInBackground from running afterwards.
            viewFullImage = weakReference.get();
            if (viewFullImage == null || viewFullImage.isFinishing()) {
                return;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // bytes is null when the request threw, the body was missing or the stream read
            // failed.
            viewFullImage.commonclass.hideLoading();
            if (bytes != null) {
                viewFullImage.savePdf(bytes, null);
            } else {
                Toast.makeText(viewFullImage, "Unable to load PDF", Toast.LENGTH_SHORT).show();
            }
            Log.d("*Pdf_donwLoad*", "onPostExecute: ");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(Url)
                    .build();

            // execute() runs the call on this background thread, so onPostExecute runs after the
            // response has been read.
            try (Response response = client.newCall(request).execute()) {
                Log.d("*Pdf_donwLoad*", "onResponse:1 ");
                if (response.body() != null) {
                    InputStream inputStream = response.body().byteStream();
                    if (inputStream != null) {
                        // Returns null on a read error, which onPostExecute reports with a toast.
                        bytes = viewFullImage.getByteArrayfromInputStream(inputStream);
                    }
                } else {
                    Log.d("*Pdf_donwLoad*", "onResponse:2  response body null");
                }
            } catch (IOException e) {
                Log.d("*Pdf_donwLoad*", "onFailure: ");
            }

            return null;
        }
    }
}

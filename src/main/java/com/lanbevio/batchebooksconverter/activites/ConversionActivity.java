/*
 * Runs a batch of ebook conversions and shows their progress and results. onCreate reads the
 * document list and target format from the intent, shows one placeholder row, starts the
 * status-text animation chain, and after one second starts an UploadTask per document. Each task
 * posts its file to a remote converter as multipart form data and saves the response body as the
 * converted file. onPostExecute puts each success at the front of items and drops one entry from
 * documents for each failure. When every remaining document has a result, it removes the
 * placeholder, sets doneFlags and shows the share button, which sends the converted files through
 * a FileProvider.
 */
package com.lanbevio.batchebooksconverter.activites;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanbevio.batchebooksconverter.R;
import com.daimajia.androidanimations.library.Techniques;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.doc.files.DocListAdapter;
import app.doc.model.DocItem;
import app.util.ConvertedFiles;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class ConversionActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Rows shown by the adapter. Converted files are inserted at index 0, so the placeholder added
     * in onCreate stays last until the batch completes and is removed.
     */
    public ArrayList<DocItem> items = new ArrayList<>();
    /**
     * Input documents from the intent. Each failed conversion removes one entry, so the size is
     * the number of results still expected in items.
     */
    public ArrayList<DocItem> documents = new ArrayList<>();

    /**
     * Batch-wide target format, lowercased, used for any document whose status is null.
     */
    public String mimeType;
    public Context context;
    public RecyclerView recyclerView;
    public LottieAnimationView removingAnimation;
    public FloatingActionButton backButton;
    public TextView topStatusText,subText;
    /**
     * Shows a toast if no conversion finishes within 15 seconds; onPostExecute cancels it.
     */
    public CountDownTimer timeoutTimer;

    public LinearLayout nextButton;
    /**
     * A one-element array, so the upload tasks can set the flag and WorkingStep can read it later.
     */
    public final boolean[] doneFlags = new boolean[]{false};

    @Override
    public void onBackPressed() {

        // Asks for confirmation before leaving. The dialog is not cancelable, so only the yes
        // button finishes the activity.
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.go_back_dialog);
        dialog.setCancelable(false);
        // Copies the window's attributes so that only width and height change; they are applied
        // once the dialog is shown.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.findViewById(R.id.yes_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();

            }
        });
        dialog.findViewById(R.id.no_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_remove);

        context = this;

        recyclerView = findViewById(R.id.recycler_view);
        removingAnimation = findViewById(R.id.removing_anim);
        backButton = findViewById(R.id.back_btn);
        topStatusText = findViewById(R.id.top_status_tv);
        subText = findViewById(R.id.sub_tv);
        nextButton = findViewById(R.id.fab_next);


        subText.setVisibility(View.GONE);

        // Precondition: the intent carries both extras. A null mimeType makes toLowerCase throw,
        // and the loop below iterates documents.
        documents = getIntent().getParcelableArrayListExtra("DocumentList");
        mimeType = getIntent().getStringExtra("mimeType");
        mimeType = mimeType.toLowerCase();
        // Placeholder entry shown while the conversions are running
        items.add(new DocItem(null, null,null, null));
        // The adapter keeps this items list, so later changes show up on notifyDataSetChanged.
        DocListAdapter adapter = new DocListAdapter(context, items, new ConversionListener(this));

        recyclerView.setAdapter(adapter);

        Techniques techniques = Techniques.FadeIn;
        nextButton.setVisibility(View.GONE);
        // The status chain starts after two seconds. Each step posts the next one two seconds
        // later, so WorkingStep runs about twelve seconds after this call.
        new Handler(Looper.getMainLooper()).postDelayed(new AnimationStarter(this, techniques, 500), 2000);


        // Every task is posted with the same one-second delay. execute() uses AsyncTask's serial
        // executor, so the uploads still run one after another.
        for (DocItem doc : documents) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    // A document's status, when set, overrides the batch-wide target format.
                    if (doc.status != null) {
                        new UploadTask(doc.path, doc.title, doc.status).execute();
                    } else {
                        new UploadTask(doc.path, doc.title, ConversionActivity.this.mimeType).execute();
                    }

                }
            }, 1000);
        }


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Batch Ebooks converter");
                sharingIntent.setType("application/*");

                ArrayList<Uri> uriArrayList = new ArrayList<>();
                // This button is made visible only after the placeholder is removed, so every row
                // here has a real path. The package name serves as the FileProvider authority.
                for (DocItem docItem : items) {
                    File sharedFile = new File(docItem.path);
                    Uri u = FileProvider.getUriForFile(context, ConversionActivity.this.getPackageName(), sharedFile);
                    uriArrayList.add(u);

                }
                sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriArrayList);
                startActivity(sharingIntent);

            }
        });


        // Runs 15 seconds with one-second ticks; only onFinish does anything.
        timeoutTimer = new CountDownTimer(1000 * 15, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Toast.makeText(context, context.getString(R.string.it_might_take_some_more_time), Toast.LENGTH_LONG).show();


            }
        }.start();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows from the current items list each time the activity comes back to the
        // foreground.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * The callback that DocListAdapter casts to on every count.
     */
    public static class ConversionListener implements DocListAdapter.DocAdapterCallback {

        /**
         * The activity that the adapter's callbacks act on.
         */
        public final ConversionActivity activity;

        public ConversionListener(ConversionActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Converts one document. The constructor computes the name prefix, doInBackground uploads the
     * file and saves the response, and onPostExecute updates the shared lists on the main thread.
     */
    public class UploadTask extends AsyncTask<Void, File, File> {

        /**
         * Target format, either doc.status or the activity's mimeType. It names the output file's
         * extension and the upload's content type.
         */
        public String extension;
        public String sourcePath;
        public String fileName;
        /**
         * Ten hex digits placed before the uploaded filename; empty if MD5 is unavailable.
         */
        public String hashSuffix;

        public UploadTask(String path, String title, String status) {
            sourcePath = path;
            fileName = title;
            extension = status;
            try {
                // Last 10 hex digits of the MD5 of a fixed prefix plus the title
                hashSuffix = "samplevendor" + title;
                MessageDigest md = MessageDigest.getInstance("MD5");
                byte[] digest = md.digest(hashSuffix.getBytes());
                BigInteger bigInt = new BigInteger(1, digest);
                String md5Hex = bigInt.toString(16);

                // BigInteger.toString drops leading zeros, so a digest starting with a zero byte
                // gives fewer than 32 digits; the padding restores the full width.
                while (md5Hex.length() < 32) {
                    md5Hex = "0" + md5Hex;
                }
                hashSuffix = md5Hex;

                // After padding the length is 32, so this always keeps the last 10 digits.
                if (md5Hex.length() > 10) {
                    hashSuffix = md5Hex.substring(md5Hex.length() - 10);
                }

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                hashSuffix = "";
            }


        }

        @Override
        public File doInBackground(Void... params) {


            Map<String, String> textParams = new HashMap<>();
            // Sent as one extra text part with an empty value.
            textParams.put("abc", "");

            // Precondition: the title contains a dot. For example, title novel.epub with extension
            // MOBI gives output file novel.mobi.
            String token = fileName.substring(0, fileName.lastIndexOf("."));
            String outputFileName = token + "." + extension.toLowerCase();
            Context context = ConversionActivity.this.context;

            // Unlike the output name, the content type keeps the extension's original case.
            String mimeType = "application/" + extension;
            // For example, the ten-digit suffix followed by novel.epub-mobi, so the target format
            // travels in the uploaded filename as well as in the part's content type.
            String fileNameWithExt = hashSuffix + fileName + "-" + extension;

            DataOutputStream outputStream = null;
            String lineEnd = "\r\n";
            String twoHyphens = "--";

            // The timestamp makes the boundary unlikely to appear in the file bytes. It must match
            // the Content-Type header and every delimiter written below.
            String boundary = "*****" + Long.toString(System.currentTimeMillis()) + "*****";
            int bytesRead, bytesAvailable, bufferSize;
            byte[] buffer;
            int maxBufferSize = 1024 * 1024;
            FileInputStream fileInputStream = null;
            File file = null;

            try {
                // Upload the source file as multipart form data; the response body is the converted file
                File sourceFile = new File(sourcePath);
                fileInputStream = new FileInputStream(sourceFile);
                URL url = new URL("https://converter.example/api/converted/eBookConverter.php");

                HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("User-Agent", "Android Multipart HTTP Client 1.0");
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                outputStream = new DataOutputStream(connection.getOutputStream());
                outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                outputStream.writeBytes("Content-Disposition: form-data; name=\"post_ebook\"; filename=\"" + fileNameWithExt + "\"" + lineEnd);
                outputStream.writeBytes("Content-Type: " + mimeType + lineEnd);
                outputStream.writeBytes("Content-Transfer-Encoding: binary" + lineEnd);
                outputStream.writeBytes(lineEnd);

                // Chunks are sized by available() and capped at 1 MiB. The loop stops when read
                // returns 0 or -1, so an empty file sends an empty part.
                bytesAvailable = fileInputStream.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                buffer = new byte[bufferSize];

                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                while (bytesRead > 0) {
                    outputStream.write(buffer, 0, bufferSize);
                    bytesAvailable = fileInputStream.available();
                    bufferSize = Math.min(bytesAvailable, maxBufferSize);
                    bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                }

                // Ends the file part before the text parts begin.
                outputStream.writeBytes(lineEnd);
                for (String key : textParams.keySet()) {
                    String value = textParams.get(key);

                    outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                    outputStream.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + lineEnd);
                    outputStream.writeBytes("Content-Type: text/plain" + lineEnd);
                    outputStream.writeBytes(lineEnd);
                    outputStream.writeBytes(value);
                    outputStream.writeBytes(lineEnd);
                }
                // The closing delimiter carries a trailing double hyphen.
                outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);


                InputStream is = null;
                OutputStream os = null;
                // getResponseCode sends the request and waits for the reply. Any status other than
                // 200 is logged and leaves file null, so the task returns null.
                if (HttpsURLConnection.HTTP_OK != connection.getResponseCode()) {


                    Log.e("Failed to upload code:", connection.getResponseCode() + " " + connection.getResponseMessage());


                } else {
                    is = connection.getInputStream();
                    try {
                        // Saved under ConvertedFiles.folder with the original base name and the
                        // new extension, replacing any file of that name.
                        file = new File(ConvertedFiles.folder(context), outputFileName);
                        os = new FileOutputStream(file);
                        // Copies the response body in 8 KiB reads until end of stream.
                        byte[] buf = new byte[8192];
                        int bytes;
                        while ((bytes = is.read(buf)) != -1) {
                            os.write(buf, 0, bytes);
                        }
                        // Close failures are ignored here, since every byte has already been
                        // written.
                        try {
                            is.close();
                        } catch (IOException e) {

                        }
                        try {
                            os.close();
                        } catch (IOException e) {

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A body cut off midway is no converted file.
                        file.delete();
                        file = null;
                    }

                }

                // Closes the source file and the request stream whatever the response status was.
                fileInputStream.close();
                if (is != null) {
                    is.close();
                }
                outputStream.flush();
                outputStream.close();

            } catch (Exception e) {
                // Any other failure, such as a missing source file or a network error, also makes
                // the task return null.
                e.printStackTrace();
                file = null;
            }

            return file;

        }

        @Override
        public void onPostExecute(File file) {
            super.onPostExecute(file);
            // Each completion cancels the timeout; only the first completion has an effect.
            timeoutTimer.cancel();

            if (file == null) {
                // A failed document is no longer awaited, so the others still finish the batch.
                ConversionActivity.this.documents.remove(0);
            } else {
                // Inserted at index 0 so that the placeholder stays the last row.
                ConversionActivity.this.items.add(0, new DocItem(file.getAbsolutePath(), file.getName(), extension, null));
            }
            // Every document is back: drop the placeholder entry and show the results
            if (ConversionActivity.this.documents.size() == ConversionActivity.this.items.size() - 1) {
                // For example, three documents with one failing: documents shrinks to 2 and items
                // grows from 1 to 3, so 2 == 3 - 1 holds and the last row, the placeholder, is
                // removed.
                ConversionActivity.this.items.remove(ConversionActivity.this.items.size() - 1);
                ConversionActivity.this.removingAnimation.playAnimation();
                ConversionActivity.this.topStatusText.setText(getString(R.string.done));
                ConversionActivity.this.subText.setVisibility(View.VISIBLE);
                // Read by WorkingStep, the last status step, which puts the done text back if
                // earlier steps overwrote it.
                ConversionActivity.this.doneFlags[0] = true;
                ConversionActivity.this.nextButton.setVisibility(View.VISIBLE);

            }

            // Runs after every result, so successful rows appear as they arrive.
            ConversionActivity.this.recyclerView.getAdapter().notifyDataSetChanged();


        }
    }

}

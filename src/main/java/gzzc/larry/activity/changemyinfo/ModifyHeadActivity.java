/*
 * The button opens a picker for any image. onActivityResult copies the picked content into a cache
 * file, previews it and passes the file path to upload. upload shows a progress dialog until the
 * OkHttp callback answers. On success the returned path is written to both the in-memory current
 * user and shared preferences, then the screen closes. Every failure shows only a toast and leaves
 * the stored photo as it was.
 */
package gzzc.larry.activity.changemyinfo;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import gzzc.larry.App;
import gzzc.larry.activity.BaseActivity;
import gzzc.larry.activity.R;
import gzzc.larry.http.MyStringCallBack;
import gzzc.larry.http.OkHttp;
import gzzc.larry.tools.L;
import gzzc.larry.tools.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改头像: picks a picture from the gallery, shows it and uploads it as the member's photo. The
 * server answers with the stored path (data.photo), which becomes the user's photo here and in
 * "user.photo".
 */
public class ModifyHeadActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult checks, so results meant for other requests are ignored.
     */
    private static final int PICK_PHOTO = 1;
    private ImageView headImage;
    private Button btnChoosePhoto;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_modify_head);
        headImage = (ImageView) findViewById(R.id.headImage);
        btnChoosePhoto = (Button) findViewById(R.id.btnChoosePhoto);
    }

    @Override
    protected void init() {
        setTitle(this, "修改头像");
    }

    @Override
    protected void setListeners() {
        btnChoosePhoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns quietly on another request's result, a cancelled picker, or a reply without a
        // content Uri.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File file;
        try {
            // updatePhoto takes a file path, so the content behind the Uri is copied to a real
            // file first.
            file = copyToCache(data.getData());
        } catch (IOException e) {
            L.e("读取图片失败：" + e.getMessage());
            showShortToast("读取图片失败");
            return;
        }
        headImage.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        upload(file.getPath());
    }

    private File copyToCache(Uri uri) throws IOException {
        // The name is always the same, so each pick overwrites the previous copy in the cache
        // directory.
        File file = new File(getCacheDir(), "head.jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null. That case is turned into an IOException so the
            // caller's single catch handles it, and try-with-resources still closes the output
            // stream.
            if (in == null) {
                throw new IOException("no stream for " + uri);
            }
            // Copies in 8 KB chunks. read returns -1 at the end of the stream, and only the n
            // bytes actually read are written.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    private void upload(String path) {
        showProgressDialog();
        OkHttp.getInstance().updatePhoto(path, new MyStringCallBack() {
            @Override
            public void OnFail(Call call, Exception e, int id) {
                // The dialog is dismissed on both paths before any toast is shown.
                dismissProgressDialog();
                showShortToast("上传失败");
            }

            @Override
            public void OnSuccess(JSONObject jsonObject, int id) {
                dismissProgressDialog();
                try {
                    // An empty error string means success. Any other text is shown as the toast,
                    // and nothing is stored.
                    String error = jsonObject.getString("error");
                    if (error.length() > 0) {
                        showShortToast(error);
                        return;
                    }
                    // A reply without data or data.photo throws JSONException and ends in the same
                    // failure toast.
                    String photo = jsonObject.getJSONObject("data").getString("photo");
                    App.getInstance().getCurrentUser().setPhoto(photo);
                    SPUtils.put(ModifyHeadActivity.this, "user.photo", photo);
                    showShortToast("修改成功");
                    // finish runs only after both the user object and preferences hold the new
                    // path.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    showShortToast("上传失败");
                }
            }
        });
    }
}

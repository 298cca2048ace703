/*
 * Lets the user pick one gallery image and returns its file Uri to the caller. initViews starts
 * the first load. Each load shows a progress dialog, queries MediaStore for one page on a new
 * thread, appends the rows that pass the filter to the shared datas list, then refreshes the grid
 * on the UI thread. The grid's load-more callback repeats this while hasMore is true, with offset
 * counting the rows already read. Tapping an item sets RESULT_OK with its Uri and finishes.
 */
package com.teldevia.serve.view;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.teldevia.serve.R;
import com.teldevia.serve.view.adapter.AlbumAdapter;
import com.teldevia.serve.view.base.BaseActivity;
import com.teldevia.serve.view.dialog.ProgressBarDialog;
import com.teldevia.serve.view.model.ImageItem;
import com.teldevia.serve.view.utils.Contact;
import com.teldevia.serve.view.utils.ImageScannerUtil;
import com.teldevia.serve.view.utils.PhotoUtil;
import com.teldevia.serve.view.utils.ToastUtil;
import com.teldevia.serve.view.widgets.LoadMoreGridView;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册列表
 */
public class AlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener, LoadMoreGridView.OnLoadMoreListener {
    private LoadMoreGridView albumListView;
    private AlbumAdapter adapter;
    private ArrayList<ImageItem> datas = new ArrayList<ImageItem>();
    private ProgressBarDialog progressBarDialog;
    //分页大小
    private final int pageSize = 50;
    /**
     * Cleared when a query returns no rows, after which onLoadMore starts no further loads.
     */
    private boolean hasMore = true;
    // 已读取的行数
    private int offset = 0;


    private void initData() {
        getPicData();
    }

    private void getPicData() {
        showProgressBarDialog();
        new Thread(() -> loadImages()).start();
    }

    // 分页获取图片
    private void loadImages() {
        // A local reference is used because onDestroy sets the field to null; a run that starts
        // after that returns here without querying.
        ArrayList<ImageItem> datas = this.datas;
        if (datas == null) {
            return;
        }
        String[] columns = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
        // Pages through the gallery newest-modified first, using the count of rows already read as the
        // offset and 50 rows per page.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Images.Media.MIME_TYPE + " in(" + "'" + "image/jpeg" + "',"
                        + "'" + "image/png" + "'," + "'" + "image/jpg" + "')",
                null, MediaStore.Images.Media.DATE_MODIFIED + " COLLATE LOCALIZED desc" + " limit " + offset + "," + pageSize);
        // 利用Cursor操作图库文件
        if (cursor != null && cursor.getCount() > 0) {
            // Advanced by the raw row count before filtering, so the next page starts after every
            // row read here. For example, 50 rows with 3 filtered out still moves offset from 0 to
            // 50.
            offset += cursor.getCount();
            while (cursor.moveToNext()) {
                String imagePath = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                long imageSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                // 判断文件类型和大小
                if (PhotoUtil.INSTANCE.isPic(imagePath) && imageSize <= 5 * 1024 * 1024) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.imagePath = imagePath;
                    // Stored in KB with integer division, so a 2,500,000-byte file gives 2441. The
                    // filter above keeps files up to 5,242,880 bytes.
                    imageItem.imageSize = (int) (imageSize / 1024);
                    datas.add(imageItem);
                }
            }
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // An empty or null result ends paging, but the refresh below still runs so the dialog
            // is dismissed.
            hasMore = false;
        }
        // Adapter and view updates are posted to the main thread because this method runs on the
        // worker thread.
        runOnUiThread(() -> refreshAlbum());
    }

    private void refreshAlbum() {
        if (progressBarDialog != null && progressBarDialog.isShowing()) {
            progressBarDialog.dismiss();
        }
        if (albumListView == null) {
            return;
        }
        // Reset after every load, whether or not any rows were added.
        albumListView.isLoadMore = false;
        // Built on the first refresh around the same list the loader appends to, so later pages
        // only need notifyDataSetChanged.
        if (adapter == null) {
            adapter = new AlbumAdapter(datas);
            albumListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void showProgressBarDialog() {
        // Created once and shown again for each page load.
        if (progressBarDialog == null) {
            progressBarDialog = new ProgressBarDialog(mContext);
        }
        progressBarDialog.show();
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_album;
    }

    @Override
    public void initViews() {
        showDefaultLeftAction();
        albumListView = (LoadMoreGridView) findViewById(R.id.album_gridview);
        initData();
        albumListView.setOnItemClickListener(this);
        albumListView.setOnLoadMoreListener(this);
        ImageScannerUtil.INSTANCE.scannSDImage(getApplicationContext());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions outside the list are ignored.
        if (position < datas.size()) {
            ImageItem imageItem = datas.get(position);
            if (imageItem != null && !TextUtils.isEmpty(imageItem.imagePath)) {
                // The file type is checked again at tap time. If that check fails, a short toast
                // is shown and the activity stays open.
                if (PhotoUtil.INSTANCE.isPic(imageItem.imagePath)) {
                    Intent data = new Intent();
                    data.putExtra(Contact.Companion.getIMAGE_OUTPUT_URI(), Uri.fromFile(new File(imageItem.imagePath)));
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    ToastUtil.INSTANCE.showShortToast("不存在该文件", mContext);
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        // After an empty page, further load-more callbacks do nothing.
        if (hasMore) {
            getPicData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (datas != null) {
            datas.clear();
        }
        adapter = null;
        datas = null;
        albumListView = null;
        System.gc();
    }
}

package com.teldevia.serve.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.teldevia.serve.R;
import com.teldevia.serve.view.model.ImageItem;

import java.io.File;
import java.util.List;

/**
 * 相册图片网格 (AlbumActivity): one thumbnail per gallery image, read from the list the activity
 * keeps appending pages to.
 */
public class AlbumAdapter extends BaseAdapter {
    private final List<ImageItem> datas;

    public AlbumAdapter(List<ImageItem> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false);
        }
        ImageView albumIv = convertView.findViewById(R.id.albumIv);
        Glide.with(parent.getContext()).load(new File(datas.get(position).imagePath)).into(albumIv);
        return convertView;
    }
}

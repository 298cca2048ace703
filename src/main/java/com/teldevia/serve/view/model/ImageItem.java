package com.teldevia.serve.view.model;

import java.io.Serializable;

/**
 * 图片资源类
 */
public class ImageItem implements Serializable {
    /**
     * - 图片资源id
     */
    public long imageId;

    /**
     * - 图片路径
     */
    public String imagePath;

    /**
     * - 图片大小
     */
    public int imageSize;

}

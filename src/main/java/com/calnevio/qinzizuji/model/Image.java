package com.calnevio.qinzizuji.model;

/**
 * One picture of a home comment, an element of Comment.images. Nothing reads the pictures, so
 * none of their fields is kept.
 */
public class Image {
}

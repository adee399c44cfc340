/*
 * A data holder of ten string fields and a favourite flag. Only the flag can be changed here,
 * through setFav; the strings have getters but nothing in this class assigns them, so they stay
 * null unless set from outside it. ImageUtil.setAssetsImage reads the picture field as a file name
 * under assets.
 */
package com.lorritor.model;

public class BuildModel {
    private String title;
    private String time;
    private String description;
    private String price;
    private String comment;
    private String browse;
    private String brand;
    private String address;
    private String group;
    private String picture;
    /**
     * The only field with a setter, so it is the one value that list code can toggle on an
     * existing instance.
     */
    private boolean fav;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getComment() {
        return comment;
    }

    public String getBrowse() {
        return browse;
    }

    public String getBrand() {
        return brand;
    }

    public String getAddress() {
        return address;
    }

    public String getGroup() {
        return group;
    }

    public String getPicture() {
        return picture;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }
}

/*
 * Describes one purchasable price policy, filled from JSON by Gson: id, price, maximum and sold
 * counts, tag group, a per-user limit and note texts. Five snake_case keys are mapped through
 * @SerializedName. There is no constructor, so Java supplies a no-argument one, and any key absent
 * from the JSON leaves its field at the default 0, 0.0 or null.
 */
package com.calnevio.qinzidianping.model;

import com.google.gson.annotations.SerializedName;

public class Policy {


    private int id;
    /**
     * A double, so decimal amounts carry binary floating-point error (0.1 cannot be held exactly),
     * unlike ActivityOrder, which keeps its amounts as Strings.
     */
    private double price;
    @SerializedName("max_count")
    private int maxCount;
    /**
     * Nothing here computes remaining stock; with maxCount 100 and soldCount 98, the 2 left
     * appears only if a caller subtracts.
     */
    @SerializedName("sold_count")
    private int soldCount;
    @SerializedName("tag_group")
    private String tagGroup;

    @SerializedName("limit_per_user")
    private int limitPerUser;

    @SerializedName("require_notes")
    private String requireNotes;

    private String notes;

    public int getLimitPerUser() {
        return limitPerUser;
    }

    public void setLimitPerUser(int limitPerUser) {
        this.limitPerUser = limitPerUser;
    }

    public String getRequireNotes() {
        return requireNotes;
    }

    public void setRequireNotes(String requireNotes) {
        this.requireNotes = requireNotes;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }


    public int getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    public String getTagGroup() {
        return tagGroup;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getSoldCount() {
        return soldCount;
    }

}

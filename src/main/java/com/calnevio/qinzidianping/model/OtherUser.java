/*
 * Holds another user's profile as an immutable value: name, address, gender, avatar, phone, email,
 * baby data, level, score and a top-user flag. All fields are final and set once by the
 * constructor. There are no setters, so a changed profile needs a new instance.
 */
package com.calnevio.qinzidianping.model;

public class OtherUser {

    private final int userId;
    private final String userName;
    private final String address;
    private final String gender;
    private final String avatar;
    private final String phone;
    private final String email;
    private final String babyBirth;
    private final String babyGender;
    private final String babyState;
    private final int level;
    private final int score;
    /**
     * topUser is the only boolean, and its getter uses the isTopUser form rather than get.
     */
    private final boolean topUser;

    /**
     * Thirteen positional parameters. Address, gender, avatar, phone and email are adjacent
     * Strings, so a mix-up compiles and only shows as wrong data.
     */
    public OtherUser(int userId, String userName, String address, String gender, String avatar, String phone, String email, String babyBirth, String babyGender, String babyState, int level, int score, boolean topUser) {
        this.userId = userId;
        this.userName = userName;
        this.address = address;
        this.gender = gender;
        this.avatar = avatar;
        this.phone = phone;
        this.email = email;
        this.babyBirth = babyBirth;
        this.babyGender = babyGender;
        this.babyState = babyState;
        // level and score are stored independently; no level is computed from the score here.
        this.level = level;
        this.score = score;
        this.topUser = topUser;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAddress() {
        return address;
    }

    public String getGender() {
        return gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getBabyBirth() {
        return babyBirth;
    }

    public String getBabyGender() {
        return babyGender;
    }

    public String getBabyState() {
        return babyState;
    }

    public int getLevel() {
        return level;
    }

    public int getScore() {
        return score;
    }

    public boolean isTopUser() {
        return topUser;
    }
}

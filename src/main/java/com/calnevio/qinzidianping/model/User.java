/*
 * Holds one user's profile, counters and QQ/Sina login data, and keeps the current user in
 * SharedPreferences as a single string. updateUserInfo turns a user into that string with
 * serializeUser and stores it with saveUserInfo. getUserInfo reads the string back, and
 * deSerializationUser rebuilds the User from it. clearUserInfo empties the whole preferences
 * object. getAddress and getLocation turn the stored province, city and district ids into names by
 * querying the yk_district table of the bundled asset database.
 */
package com.calnevio.qinzidianping.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calnevio.qinzidianping.util.AssetDatabaseHelper;
import com.calnevio.qinzidianping.util.SharedPrefsUtil;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 用户实体类，实现Serializable接口
 */

public class User implements Serializable {

    /**
     * Saved users are Java-serialized strings, so changing this value makes earlier strings fail
     * to read back, and deSerializationUser then returns null.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 用户ID
     */
    @SerializedName("user_id")
    private int userId;
    /**
     * 用户名字
     */
    @SerializedName("user_name")
    private String userName;
    /**
     * 省份
     */
    private String province;
    /**
     * 城市
     */
    private String city;
    /**
     * 地区
     */
    private String district;
    /**
     * 用户性别
     */
    @SerializedName("gender")
    private String userGender;
    /**
     * 用户肖像
     */
    @SerializedName("avatar")
    private String userAvatar;
    /**
     * 用户邮箱
     */
    @SerializedName("email")
    private String userEmail;
    /**
     * 用户手机
     */
    @SerializedName("phone")
    private String userPhone;
    /**
     * 宝宝生日
     */
    @SerializedName("baby_birthdate")
    private String babyBirthdate;
    /**
     * 宝宝性别
     */
    @SerializedName("baby_gender")
    private String babyGender;
    /**
     * 出生状态
     */
    private String babyState;
    /**
     * 用户等级
     */
    @SerializedName("qinzi_level")
    private int userLevel;
    /**
     * 用户分数
     */
    @SerializedName("score")
    private int userScore;
    /**
     * 关注他人数
     */
    private int userFollowingNum;
    /**
     * 他人关注个数
     */
    private int userFansNum;
    /**
     * 通知数量
     */
    private int userNoticeNum;
    /**
     * 信息个数
     */
    private int userMessageNum;
    /**
     * 用户回复个数
     */
    private int userReplyNum;
    /**
     * 用户授权提供商
     */
    private String userOauthProvider;
    /**
     * 用户授权过期
     */
    private String userOauthExpiers;
    /**
     * QQ认证
     */
    private String qqOpenId;
    /**
     * 新浪微博认证
     */
    private String sinaOpenId;
    /**
     * qq 用户access_token
     */
    private String qqAccessToken;
    /**
     * 新浪微博用户access_token
     */
    private String sinaAccessToken;
    /**
     * 亲子用户分数
     */
    @SerializedName("qinzi_score")
    private int qinziUserScore;
    /**
     * 是否为榜单用户
     */
    private final boolean topUser;

    /**
     * Assigns each field from its same-named parameter. topUser is final and has no setter, so its
     * value is chosen only here, and a deserialized copy keeps the value it was saved with.
     */
    public User(int userId, String userName, String province, String city, String district,
                String userGender, String userAvatar, String userEmail, String userPhone,
                String babyBirthdate, String babyGender, String babyState, int userLevel,
                int userScore, int userFollowingNum, int userFansNum, int userNoticeNum,
                int userMessageNum, int userReplyNum, String userOauthProvider,
                String userOauthExpiers, String qqOpenId, String sinaOpenId,
                String qqAccessToken, String sinaAccessToken, int qinziUserScore,
                boolean topUser) {
        this.userId = userId;
        this.userName = userName;
        this.province = province;
        this.city = city;
        this.district = district;
        this.userGender = userGender;
        this.userAvatar = userAvatar;
        this.userEmail = userEmail;
        this.userPhone = userPhone;
        this.babyBirthdate = babyBirthdate;
        this.babyGender = babyGender;
        this.babyState = babyState;
        this.userLevel = userLevel;
        this.userScore = userScore;
        this.userFollowingNum = userFollowingNum;
        this.userFansNum = userFansNum;
        this.userNoticeNum = userNoticeNum;
        this.userMessageNum = userMessageNum;
        this.userReplyNum = userReplyNum;
        this.userOauthProvider = userOauthProvider;
        this.userOauthExpiers = userOauthExpiers;
        this.qqOpenId = qqOpenId;
        this.sinaOpenId = sinaOpenId;
        this.qqAccessToken = qqAccessToken;
        this.sinaAccessToken = sinaAccessToken;
        this.qinziUserScore = qinziUserScore;
        this.topUser = topUser;
    }

    /**
     * The setters change only this in-memory instance; to make a change persist, pass the user to
     * updateUserInfo afterwards so the stored string is rewritten.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setBabyBirthdate(String babyBirthdate) {
        this.babyBirthdate = babyBirthdate;
    }

    public void setBabyGender(String babyGender) {
        this.babyGender = babyGender;
    }

    public void setBabyState(String babyState) {
        this.babyState = babyState;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }

    public void setUserFollowingNum(int userFollowingNum) {
        this.userFollowingNum = userFollowingNum;
    }

    public void setUserFansNum(int userFansNum) {
        this.userFansNum = userFansNum;
    }

    public void setUserNoticeNum(int userNoticeNum) {
        this.userNoticeNum = userNoticeNum;
    }

    public void setUserMessageNum(int userMessageNum) {
        this.userMessageNum = userMessageNum;
    }

    public void setUserReplyNum(int userReplyNum) {
        this.userReplyNum = userReplyNum;
    }

    public void setUserOauthProvider(String userOauthProvider) {
        this.userOauthProvider = userOauthProvider;
    }

    public void setUserOauthExpiers(String userOauthExpiers) {
        this.userOauthExpiers = userOauthExpiers;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }

    public void setSinaOpenId(String sinaOpenId) {
        this.sinaOpenId = sinaOpenId;
    }

    public void setQqAccessToken(String qqAccessToken) {
        this.qqAccessToken = qqAccessToken;
    }

    public void setSinaAccessToken(String sinaAccessToken) {
        this.sinaAccessToken = sinaAccessToken;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getBabyBirthdate() {
        return babyBirthdate;
    }

    public String getBabyGender() {
        return babyGender;
    }

    public String getBabyState() {
        return babyState;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public int getUserScore() {
        return userScore;
    }

    public int getUserFollowingNum() {
        return userFollowingNum;
    }

    public int getUserFansNum() {
        return userFansNum;
    }

    public int getUserNoticeNum() {
        return userNoticeNum;
    }

    public int getUserMessageNum() {
        return userMessageNum;
    }

    public int getUserReplyNum() {
        return userReplyNum;
    }

    public String getUserOauthProvider() {
        return userOauthProvider;
    }

    public String getUserOauthExpiers() {
        return userOauthExpiers;
    }

    public String getQqOpenId() {
        return qqOpenId;
    }

    public String getSinaOpenId() {
        return sinaOpenId;
    }

    public String getQqAccessToken() {
        return qqAccessToken;
    }

    public String getSinaAccessToken() {
        return sinaAccessToken;
    }

    public int getQinziUserScore() {
        return qinziUserScore;
    }

    /**
     * Returns {province, city, district} names by looking up each stored id in the yk_district
     * table.
     */
    @SuppressLint("NewApi")
    public String[] getAddress(Context mContext) {
        // These defaults cover two cases: the early return below, and any single lookup below that
        // finds no row.
        String[] str = {"北京", "北京市", "海淀区"};
        // If any of the three ids is null or empty, the database is never opened and the full
        // default triple is returned, even when the other two ids are set.
        if (province == null || province.isEmpty()
                || city == null || city.isEmpty()
                || district == null || district.isEmpty()) {
            return str;
        }
        AssetDatabaseHelper helper = AssetDatabaseHelper.getInstance(mContext);
        SQLiteDatabase mDatabase = helper.openDatabase("fmjd_new.db");
        // The id is bound as a query argument, and only the first matching row is used. Example:
        // province and district match but city does not, which gives {provinceName, "北京市",
        // districtName}.
        Cursor c = mDatabase.query("yk_district", new String[]{"name"},
                "id=?",
                new String[]{province}, null, null, null);
        if (c.moveToNext()) {
            str[0] = c.getString(0);
        }
        // Each cursor is closed before c is reassigned to the next query; otherwise the earlier
        // cursor would be left open.
        c.close();
        c = mDatabase.query("yk_district", new String[]{"name"},
                "id=?",
                new String[]{city}, null, null, null);
        if (c.moveToNext()) {
            str[1] = c.getString(0);
        }
        c.close();
        c = mDatabase.query("yk_district", new String[]{"name"},
                "id=?",
                new String[]{district}, null, null, null);
        if (c.moveToNext()) {
            str[2] = c.getString(0);
        }
        c.close();
        // The handle is closed here, so every call opens the asset database again through the
        // helper.
        mDatabase.close();
        return str;
    }

    /**
     * Runs the same three lookups as getAddress but joins the found names into one string with no
     * separator.
     */
    @SuppressLint("NewApi")
    public String getLocation(Context mContext) {
        if (province == null || province.isEmpty()
                || city == null || city.isEmpty()
                || district == null || district.isEmpty()) {
            // Returned whole when any id is null or empty; no database access happens in that
            // case.
            return "北京北京市宣武区";
        }
        AssetDatabaseHelper helper = AssetDatabaseHelper.getInstance(mContext);
        SQLiteDatabase mDatabase = helper.openDatabase("fmjd_new.db");
        // Unlike getAddress, an id with no matching row adds nothing. If only province and city
        // match, the result is provinceName + cityName, and it is "" when none match.
        StringBuffer sb = new StringBuffer();
        Cursor c = mDatabase.query("yk_district", new String[]{"name"},
                "id=?",
                new String[]{province}, null, null, null);
        if (c.moveToNext()) {
            sb.append(c.getString(0));
        }
        c.close();
        c = mDatabase.query("yk_district", new String[]{"name"},
                "id=?",
                new String[]{city}, null, null, null);
        if (c.moveToNext()) {
            sb.append(c.getString(0));
        }
        c.close();
        c = mDatabase.query("yk_district", new String[]{"name"},
                "id=?",
                new String[]{district}, null, null, null);
        if (c.moveToNext()) {
            sb.append(c.getString(0));
        }
        c.close();
        mDatabase.close();
        return sb.toString();
    }

    /**
     * Java serialization gives bytes. ISO-8859-1 maps each byte value 0–255 to exactly one char.
     * URL-encoding as UTF-8 then makes the text plain ASCII for storage.
     */
    public static String serializeUser(User mUser) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String user_Str = null;
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(mUser);
            // A one-to-one charset is required so that deSerializationUser can recover every byte.
            // A multibyte charset such as UTF-8 could replace invalid sequences and corrupt the
            // stream.
            user_Str = baos.toString("ISO-8859-1");
            // Each non-ASCII char is encoded as its UTF-8 bytes. For example, byte 0xAC becomes
            // char U+00AC, then UTF-8 C2 AC, then "%C2%AC".
            user_Str = URLEncoder.encode(user_Str, "UTF-8");
            oos.close();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null if any step threw; updateUserInfo passes this on to saveUserInfo without checking.
        return user_Str;
    }

    /**
     * Reverses serializeUser in the opposite order: URL-decode, convert the chars back to
     * ISO-8859-1 bytes, read one object, then cast it to User.
     */
    public static User deSerializationUser(String Str) {
        User mUser = null;
        try {
            // Decoding must come first, because getBytes("ISO-8859-1") recovers the original bytes
            // only after each %XX sequence has become its single char again.
            Str = URLDecoder.decode(Str, "UTF-8");
            // 将字符串反序列化为ByteArrayInputStream实例
            ByteArrayInputStream bais = new ByteArrayInputStream(Str.getBytes("ISO-8859-1"));
            // 将ByteArrayInputStream实例反序列化为User实例
            ObjectInputStream ois = new ObjectInputStream(bais);
            // 此时mUser是反序列化出来的对象
            mUser = (User) ois.readObject();
            ois.close();
            bais.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Null when decoding or reading fails, including a string written under another
        // serialVersionUID, because those exceptions are caught and only printed.
        return mUser;
    }

    /**
     * 存储登录者的信息
     */
    public static void saveUserInfo(String UserInfo) {
        // Stores the string under the key "UserInfo"; commit() writes synchronously and returns
        // only after the write.
        SharedPreferences sp = SharedPrefsUtil.getPrefs();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("UserInfo", UserInfo);
        editor.commit();
    }


    /**
     * 获取登录者的信息
     */
    public static String getUserInfo() {
        // Null when the preferences object is unavailable or nothing has been saved yet; pass the
        // result to deSerializationUser to get a User.
        String UserInfo = null;
        if (SharedPrefsUtil.getPrefs() != null) {
            SharedPreferences sp = SharedPrefsUtil.getPrefs();
            UserInfo = sp.getString("UserInfo", null);
        }
        return UserInfo;
    }

    /**
     * 清除存储登录者的信息
     */
    public static void clearUserInfo() {
        if (SharedPrefsUtil.getPrefs() != null) {
            SharedPreferences sp = SharedPrefsUtil.getPrefs();
            SharedPreferences.Editor editor = sp.edit();
            // clear() removes every key in this preferences object, not just "UserInfo", so any
            // other values stored there are erased too.
            editor.clear();
            editor.commit();
        }
    }

    /**
     * 更新登录者的信息
     */
    public static void updateUserInfo(User user) {
        // Serializes the current state and overwrites the stored string, since the getters read
        // only the in-memory instance.
        saveUserInfo(serializeUser(user));
    }

    public void setQinziUserScore(int qinziUserScore) {
        this.qinziUserScore = qinziUserScore;
    }

    public boolean isTopUser() {
        return topUser;
    }
}

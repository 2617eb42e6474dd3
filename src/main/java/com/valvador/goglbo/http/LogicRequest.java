/*
 * Static helpers that each build one request for a job-seeking backend and hand it to a
 * caller-supplied HttpHelper. Each method packs its arguments into a string form map, or into the
 * URL path or query, and joins an endpoint path onto one of two constant base addresses. It then
 * passes the caller's tag, the URL, the map and a Gson TypeToken naming the expected BaseBean
 * payload to one of the helper's post, posts, put or delete calls. No state is kept between calls
 * and every method returns void, so callers can only tell replies apart by the tag they pass in. A
 * few methods return without sending anything when an id they need is empty.
 */
package com.valvador.goglbo.http;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.valvador.goglbo.bean.AddPostionBean;
import com.valvador.goglbo.bean.ApplyPosBean;
import com.valvador.goglbo.bean.ApplyUnReadCount;
import com.valvador.goglbo.bean.BannerClickBean;
import com.valvador.goglbo.bean.BaseBean;
import com.valvador.goglbo.bean.CareerFilesBean;
import com.valvador.goglbo.bean.CityBean;
import com.valvador.goglbo.bean.CountryBean;
import com.valvador.goglbo.bean.HomePositionBean;
import com.valvador.goglbo.bean.IDName;
import com.valvador.goglbo.bean.IMDataBean;
import com.valvador.goglbo.bean.IntentCountryBean;
import com.valvador.goglbo.bean.IntlNumBean;
import com.valvador.goglbo.bean.IsNeedVerifyCode;
import com.valvador.goglbo.bean.IsdownBean;
import com.valvador.goglbo.bean.LangageBean;
import com.valvador.goglbo.bean.LoginBean;
import com.valvador.goglbo.bean.MessageUnRead;
import com.valvador.goglbo.bean.MyResumeBean;
import com.valvador.goglbo.bean.OssBean;
import com.valvador.goglbo.bean.PayOderBean;
import com.valvador.goglbo.bean.PositionDetBean;
import com.valvador.goglbo.bean.PositionIM;
import com.valvador.goglbo.bean.PositionTypeBaen;
import com.valvador.goglbo.bean.QueryBatchRongCloud;
import com.valvador.goglbo.bean.SelectCoinsBean;
import com.valvador.goglbo.bean.UserInfo;
import com.valvador.goglbo.bean.VersionBean;
import com.valvador.goglbo.bean.WearfareAndArea;
import com.valvador.goglbo.bean.WelfarBean;
import com.valvador.goglbo.bean.WorkCountryBean;
import com.valvador.goglbo.bean.gold.GoldBean;
import com.valvador.goglbo.imcontent.model.AssistanBean;
import com.valvador.goglbo.imcontent.model.RongYunTokenBean;
import com.valvador.goglbo.module.resume.bean.ResumeFileBean;
import com.valvador.goglbo.module.userinfo.model.AppliedJobAllBean;
import com.valvador.goglbo.module.userinfo.model.AppliedJobBean;
import com.valvador.goglbo.module.userinfo.model.ChangeLanBean;
import com.valvador.goglbo.module.userinfo.model.CommunicatedBean;
import com.valvador.goglbo.module.userinfo.model.CustomIndustryBean;
import com.valvador.goglbo.module.userinfo.model.DeleteOfferBean;
import com.valvador.goglbo.module.userinfo.model.EducatedBean;
import com.valvador.goglbo.module.userinfo.model.ExperienceBean;
import com.valvador.goglbo.module.userinfo.model.FeedBackBean;
import com.valvador.goglbo.module.userinfo.model.OfferBean;
import com.valvador.goglbo.module.userinfo.model.OfferDetailBean;
import com.valvador.goglbo.module.userinfo.model.RongYunPush;
import com.valvador.goglbo.module.userinfo.model.SkillTagsBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.frame.module.http.HttpHelper;
import lib.frame.module.http.RequestParams;

/**
 * Every field and method is static, so no instance is needed or holds any state.
 */
public class LogicRequest {

    // base address of the customer app API
    private static final String URL_API = "https://api.jobportal.example/customer/app/v1.4.0/";
    // base address of the data API
    private static final String URL_DATA = "https://api.jobportal.example/data/v1/";

    /**
     * Sends a File through the helper's posts variant, which takes the file and a second url
     * string in place of a form map; the reply is parsed as BaseBean<ResumeFileBean>.
     */
    public static void uploadFile(int tag, File file, String url, HttpHelper mHttpHelper) {
        // The trailing {} makes an anonymous TypeToken subclass; Gson uses that subclass to keep
        // the generic argument at runtime, and the TypeToken constructor is protected, so the
        // braces are required in every call below.
        mHttpHelper.posts(tag, URL_API + "upload/fileUpload", file, url, null, false, null, new TypeToken<BaseBean<ResumeFileBean>>() {
        });
    }

    /**
     * Asks for a share line for one published position; the payload is typed as a plain String
     * inside BaseBean.
     */
    public static void getShareLine(int tag, String careerPublishId, HttpHelper mHttpHelper) {
        Map<String, String> params = new HashMap<>();
        params.put("careerPublishId", careerPublishId);
        mHttpHelper.post(tag, URL_API + "career/shareLine", params, null, false, new TypeToken<BaseBean<String>>() {
        });
    }

    public static void addLogingCoin(int tag, HttpHelper mHttpHelper) {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        // String.format replaces %1$s with the second argument, giving URL_API +
        // "memberDetail/addLoginGCoin"; this only works while the base address holds no % sign of
        // its own.
        String url = String.format(URL_API + "memberDetail/%1$s", "addLoginGCoin");
        // The map is empty, so the request carries no fields and the path alone says what is being
        // credited.
        mHttpHelper.put(tag, url, stringStringHashMap, null, false, new TypeToken<BaseBean<GoldBean>>() {
        });
    }

    /**
     * Same memberDetail template as addLogingCoin, but with the action addDailyGCoin; activityType
     * goes into the form under the key description.
     */
    public static void addDailygCoin(int tag, String activityType, HttpHelper mHttpHelper) {
        Map<String, String> params = new HashMap<>();
        params.put("description", activityType);
        String url = String.format(URL_API + "memberDetail/%1$s", "addDailyGCoin");
        mHttpHelper.put(tag, url, params, null, false, new TypeToken<BaseBean<GoldBean>>() {
        });
    }

    /**
     * Fetches chat-side data for a pair of ids from the data API, not the app API.
     */
    public static void getImData(int tag, String platformType, String bRongCloudId, String cRongCloudId, HttpHelper mHttpHelper) {
        // TextUtils.isEmpty is true for both null and "", so a missing id skips the request
        // entirely and no reply will ever arrive for this tag.
        if (TextUtils.isEmpty(bRongCloudId) || TextUtils.isEmpty(cRongCloudId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("platformType", "1");
        params.put("bRongCloudId", bRongCloudId);
        params.put("cRongCloudId", cRongCloudId);
        Log.d("1111111111111", "1111111111111 0000 " + params.toString());
        // URL_DATA is used here, unlike most methods, which join onto URL_API.
        mHttpHelper.post(tag, URL_DATA + "im/getRongImInfo", params, null, false, new TypeToken<BaseBean<IMDataBean>>() {
        });
    }

    /**
     * Records the link between two chat ids and a position; all three must be non-empty or nothing
     * is sent.
     */
    public static void setImData(int tag, String platformType, String bRongCloudId, String cRongCloudId, String positionId, HttpHelper mHttpHelper) {
        if (TextUtils.isEmpty(bRongCloudId) || TextUtils.isEmpty(cRongCloudId) || TextUtils.isEmpty(positionId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("platformType", "1");
        params.put("bRongCloudId", bRongCloudId);
        params.put("cRongCloudId", cRongCloudId);
        params.put("positionId", positionId);
        // Raw BaseBean with no type argument: only the envelope of the reply is parsed, with no
        // typed payload.
        mHttpHelper.post(tag, URL_DATA + "im/operationRongImInfo", params, null, false, new TypeToken<BaseBean>() {
        });
    }

    /**
     * Sends a single published-position id under careerPublishId via PUT to
     * career/analogCommunicate.
     */
    public static void imitateBossCommunicate(int tag, String publishId, HttpHelper mHttpHelper) {
        Map<String, String> params = new HashMap<>();
        params.put("careerPublishId", publishId);
        mHttpHelper.put(tag, URL_API + "career/analogCommunicate", params, null, true, new TypeToken<BaseBean>() {
        });
    }

    /**
     * Reports a login or registration event; type is passed through as given.
     */
    public static void loginOrRegBury(int tag, String type, HttpHelper mHttpHelper) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        mHttpHelper.put(tag, URL_API + "data/login", params, null, true, new TypeToken<BaseBean>() {
        });
    }

    /**
     * The url argument is used verbatim and is not joined to URL_API, so the caller must pass a
     * full address; the body is an empty map.
     */
    public static void startBury(int tag, String url, HttpHelper mHttpHelper) {
        Map<String, String> params = new HashMap<>();
        mHttpHelper.put(tag, url, params, null, true, new TypeToken<BaseBean>() {
        });
    }

    /**
     * userLanguageArray is a single string, so any list of languages must already be serialized by
     * the caller before this call.
     */
    public static void addAblity(int tag, String workYears, String educationCode, String userLanguageArray, HttpHelper mHttpHelper) {
        Map<String, String> params = new HashMap<>();
        params.put("workYears", workYears);
        params.put("educationCode", educationCode);
        params.put("userLanguageArray", userLanguageArray);
        mHttpHelper.put(tag, URL_API + "user/saveAbilityInformation", params, null, true, new TypeToken<BaseBean>() {
        });
    }

    /**
     * Seven personal fields sent by PUT to user/saveUserInfoNew; HashMap accepts null values, so a
     * null argument is stored as-is and its handling is left to the helper.
     */
    public static void saveInfo(int tag, String nationalityCode, String birthday, String realName, String sex, String phone, String email, String intl, HttpHelper mHttpHelper) {
        Map<String, String> params = new HashMap<>();
        params.put("realName", realName);
        params.put("sex", sex);
        params.put("birthday", birthday);
        params.put("nationalityCode", nationalityCode);
        params.put("phone", phone);
        // The email goes under the key spelled emaill; renaming the key changes what the server
        // receives.
        params.put("emaill", email);
        params.put("intl", intl);
        mHttpHelper.put(tag, URL_API + "user/saveUserInfoNew", params, null, true, new TypeToken<BaseBean>() {
        });
    }

    /**
     * Empty POST whose BaseBean<IsNeedVerifyCode> reply tells the caller whether an SMS code step
     * is required.
     */
    public static void isNeedVerifyCode(int tag, HttpHelper mHttpHelper) {
        Map<String, String> params = new HashMap<>();
        mHttpHelper.post(tag, URL_API + "user/getNeedSmsCode", params, null, false, new TypeToken<BaseBean<IsNeedVerifyCode>>() {
        });
    }

    /**
     * Third-party login by id and channelCode via PUT; the reply is parsed as the same LoginBean
     * that loginIn and facebookLogin use.
     */
    public static void googleLogin(int tag, String googleId, String channelCode, HttpHelper mHttpHelper) {
        Map<String, String> map = new HashMap<>();
        map.put("googleId", googleId);
        map.put("channelCode", channelCode);
        mHttpHelper.put(tag, URL_API + "user/google/login", map, null, false, new TypeToken<BaseBean<LoginBean>>() {
        });
    }

    /**
     * Mirror of googleLogin with facebookId as the key and user/facebook/login as the path.
     */
    public static void facebookLogin(int tag, String facebookId, String channelCode, HttpHelper mHttpHelper) {
        Map<String, String> map = new HashMap<>();
        map.put("facebookId", facebookId);
        map.put("channelCode", channelCode);
        mHttpHelper.put(tag, URL_API + "user/facebook/login", map, null, false, new TypeToken<BaseBean<LoginBean>>() {
        });
    }

    /**
     * areaCode is appended to the path with plain concatenation, so a null code becomes the text
     * null in the URL and special characters are not escaped.
     */
    public static void wealfareAndArear(int tag, String areaCode, HttpHelper mHttpHelper) {
        HashMap<String, String> map = new HashMap<>();
        mHttpHelper.post(tag, URL_API + "region/welfare/list/" + areaCode, map, null, false, new TypeToken<BaseBean<WearfareAndArea>>() {
        });
    }

    /**
     * Passes -1 as the helper's fifth argument where most calls here pass null; the reply is a
     * list of BannerClickBean.
     */
    public static void bannerClickEvent(int tag, String clientType, String terminal, String internationalCode, HttpHelper mHttpHelper) {
        Map<String, String> map = new HashMap<>();
        map.put("clientType", clientType);
        map.put("terminal", terminal);
        map.put("internationalCode", internationalCode);
        mHttpHelper.post(tag, URL_API + "advertisement/list", map, -1, false, new TypeToken<BaseBean<List<BannerClickBean>>>() {});
    }

    /**
     * Latitude and longitude are passed as strings exactly as the caller formatted them, with no
     * parsing or range check here.
     */
    public static void getDefaultIntNum(int tag,String lat,String lng,HttpHelper mHttpHelper){
        Map<String, String> map = new HashMap<>();
        map.put("lat", lat);
        map.put("lng", lng);
        mHttpHelper.post(tag, URL_API + "user/getInternationNum", map,-1, false, new TypeToken<BaseBean<IntlNumBean>>() {});
    }

    /**
     * Stores the chosen currency by id via PUT; the reply reuses FeedBackBean as its payload type.
     */
    public static void save_currency(int tag,String currencyId,HttpHelper mHttpHelper){
        Map<String, String> map = new HashMap<>();
        map.put("currencyId", currencyId);
        mHttpHelper.put(tag, URL_API + "currency/save", map, -1, false, new TypeToken<BaseBean<FeedBackBean>>() {
        });
    }

    /**
     * Empty-body POST that reads the selectable currencies into a single SelectCoinsBean.
     */
    public static void getCurrencyList(int tag,HttpHelper mHttpHelper){
        Map<String, String> map = new HashMap<>();
        mHttpHelper.post(tag, URL_API + "currency/list", map, -1, false, new TypeToken<BaseBean<SelectCoinsBean>>() {
        });
    }

    /**
     * Saves the work country by its intlCode via PUT to user/workcountry/save.
     */
    public static void save_intent_country(int tag,String intlCode,HttpHelper mHttpHelper){
        Map<String, String> map = new HashMap<>();
        map.put("intlCode", intlCode);
        mHttpHelper.put(tag, URL_API + "user/workcountry/save", map, -1, false, new TypeToken<BaseBean<FeedBackBean>>() {
        });
    }

    public static void change_intent_country(int tag,HttpHelper mHttpHelper){
        // Same endpoint as workList, but the reply is read as a list of IntentCountryBean instead
        // of WorkCountryBean; the raw new HashMap() is an unchecked but legal argument.
        mHttpHelper.post(tag, URL_API + "work/international/list", new HashMap(), -1, false, new TypeToken<BaseBean<List<IntentCountryBean>>>() {
        });
    }

    /**
     * DELETE with the message id in the path and an empty body; the id is concatenated unescaped.
     */
    public static void delete_msg(int tag,String messageId,HttpHelper mHttpHelper){
        HashMap<String, String> map = new HashMap<>();
        mHttpHelper.delete(tag, URL_API + "message/delMessage/"+messageId, map, -1, false, new TypeToken<BaseBean<DeleteOfferBean>>() {
        });
    }

    /**
     * Sends the chat id and token pair by POST to rongCloud/sendRegisterMessage.
     */
    public static void registerPush(int tag, String rongCloudId, String token, HttpHelper mHttpHelper) {
        Map<String, String> map = new HashMap<>();
        map.put("rongCloudId", rongCloudId);
        map.put("token", token);
        Log.d("myTags", "registerPush: ----" + URL_API + "rongCloud/sendRegisterMessage");

        mHttpHelper.post(tag, URL_API + "rongCloud/sendRegisterMessage", map, null, true, new TypeToken<BaseBean<RongYunPush>>() {
        });
    }

    /**
     * The format template yields URL_API + "resume/certificate/save"; saveOnlineResumeServer fills
     * the same template with upload instead.
     */
    public static void saveCertifiToServer(int tag, String path, HttpHelper mHttpHelper) {
        Map<String, String> map = new HashMap<>();
        map.put("certificate", path);
        mHttpHelper.put(tag, String.format(URL_API + "resume/%1$s/save", "certificate"), map, null, false, new TypeToken<BaseBean<FeedBackBean>>() {
        });
    }

    /**
     * The image URL travels in the query string, not the body.
     */
    public static void deleteCerticate(int tag, String imgUrl, HttpHelper mHttpHelper) {
        HashMap<String, String> map = new HashMap<>();
        // Uri.encode escapes everything outside the unreserved set, so "a b/c.png" becomes
        // "a%20b%2Fc.png" and cannot break the query.
        mHttpHelper.delete(tag, String.format("%s?imgUrl=%s", URL_API + "user/delUserCertificate", Uri.encode(imgUrl)), map, null, true, new TypeToken<BaseBean<FeedBackBean>>() {
        });
    }

    /**
     * Stores an already-uploaded resume by its url, name, size and suffix; the four values go
     * under resumeUrl, resumeName, resumeSize and resumeType.
     */
    public static void saveOnlineResumeServer(int tag, String url, String name, String size, String suffix, HttpHelper mHttpHelper) {
        Map<String, String> map = new HashMap<>();
        map.put("resumeUrl", url);
        map.put("resumeName", name);
        map.put("resumeSize", size);
        map.put("resumeType", suffix);
        mHttpHelper.put(tag, String.format(URL_API + "resume/%1$s/save", "upload"), map, null, false, new TypeToken<BaseBean<FeedBackBean>>() {
        });
    }

    /**
     * Uses PUT, not DELETE, to remove an online resume; the encoded url rides in the resumeUrl
     * query parameter.
     */
    public static void deleteOnlineResume(int tag, String url, HttpHelper mHttpHelper) {
        HashMap<String, String> map = new HashMap<>();
        mHttpHelper.put(tag, String.format("%s?resumeUrl=%s", URL_API + "resume/delUserOnlineResume", Uri.encode(url)), map, null, true, new TypeToken<BaseBean<FeedBackBean>>() {
        });
    }

    /**
     * Removes an applied job by id in the path via PUT; the body stays empty.
     */
    public static void deleteAppliedJob(int tag, String id, HttpHelper mHttpHelper) {
        HashMap<String, String> map = new HashMap<>();
        mHttpHelper.put(tag, URL_API + "career/apply/del/" + id, map, null, true, new TypeToken<BaseBean<FeedBackBean>>() {
        });
    }

    /**
     * Same shape as deleteAppliedJob, against the path segment spelled commnuicate.
     */
    public static void deleteCommunicateJob(int tag, String id, HttpHelper mHttpHelper) {
        HashMap<String, String> map = new HashMap<>();
        mHttpHelper.put(tag, URL_API + "career/commnuicate/del/" + id, map, null, true, new TypeToken<BaseBean<FeedBackBean>>() {
        });
    }

    /**
     * Writes the profile to user/save; editSaveInfo hits the same endpoint and also sends headUrl
     * and workYears.
     */
    public static void userinfo_save(int tag, String intl, String foreignWorkingExperience, String nationalityCode, String educationCode, String phone, String email, String birthday, String userLanguageArray, String realName, String sex, HttpHelper mHttpHelper) {
        Map<String, String> params = new HashMap<>();
        params.put("token", "2323");
        params.put("intl", intl);
        params.put("foreignWorkingExperience", foreignWorkingExperience);
        params.put("nationalityCode", nationalityCode);
        params.put("educationCode", educationCode);
        params.put("phone", phone);
        params.put("emaill", email);
        params.put("birthday", birthday);
        params.put("userLanguageArray", userLanguageArray);
        params.put("realName", realName);
        params.put("sex", sex);
        mHttpHelper.put(tag, URL_API + "user/save", params, null, true, new TypeToken<BaseBean<FeedBackBean>>() {
        });
    }

    /**
     * The record id goes only into the path; the five school fields go into the form.
     */
    public static void edit_educate(int tag, String majorName, String educationCode, String schoolStartDate, String schoolEndDate, String id, String schoolName, HttpHelper mHttpHelper) {
        Map<String, String> params = new HashMap<>();
        params.put("majorName", majorName);
        params.put("educationCode", educationCode);
        params.put("schoolStartDate", schoolStartDate);
        params.put("schoolEndDate", schoolEndDate);
        params.put("schoolName", schoolName);
        mHttpHelper.put(tag, URL_API + "resume/school/edit/" + id, params, null, true, new TypeToken<BaseBean<FeedBackBean>>() {
        });
    }

    /**
     * DELETE of one education record by the id in its path.
     */
    public static void deleteEducate(int tag, String id, HttpHelper mHttpHelper) {
        HashMap<String, String> map = new HashMap<>();
        mHttpHelper.delete(tag, URL_API + "resume/school/del/" + id, map, null, true, new TypeToken<BaseBean<FeedBackBean>>() {
        });
    }

    /**
     * Same five fields as edit_educate, but with no id, sent to the add endpoint.
     */
    public static void add_educate(int tag, String majorName, String educationCode, String schoolStartDate, String schoolEndDate, String schoolName, HttpHelper mHttpHelper) {
        Map<String, String> params = new HashMap<>();
        params.put("majorName", majorName);
        params.put("educationCode", educationCode);
        params.put("schoolStartDate", schoolStartDate);
        params.put("schoolEndDate", schoolEndDate);
        params.put("schoolName", schoolName);
        mHttpHelper.put(tag, URL_API + "resume/school/add", params, null, true, new TypeToken<BaseBean<FeedBackBean>>() {
        });
    }

    /**
     * Empty POST returning every education record as a list of EducatedBean.
     */
    public static void educated_list(int tag, HttpHelper mHttpHelper) {
        Map<String, String> params = new HashMap<>();
        mHttpHelper.post(tag, URL_API + "resume/school/list", params, null, true, new TypeToken<BaseBean<List<EducatedBean>>>() {
        });
    }

    /**
     * DELETE of one work experience, with its id in the path.
     */
    public static void deleteExperience(int tag, String id, HttpHelper mHttpHelper) {
        Map<String, String> map = new HashMap<>();
        map.put("token", "333");
        mHttpHelper.delete(tag, URL_API + "work/experience/del/" + id, map, null, true, new TypeToken<BaseBean<List<CustomIndustryBean.DataBean>>>() {
        });
    }

    /**
     * Empty POST for the industry list, read as CustomIndustryBean.DataBean items.
     */
    public static void getIndustryTags(int tag, HttpHelper mHttpHelper) {
        Map<String, String> map = new HashMap<>();
        mHttpHelper.post(tag, URL_API + "industry/list", map, null, true, new TypeToken<BaseBean<List<CustomIndustryBean.DataBean>>>() {
        });
    }

    /**
     * Skill tags are requested for one career code, sent under careerCode.
     */
    public static void getSkillTags(int tag, String code, HttpHelper mHttpHelper) {
        Map<String, String> map = new HashMap<>();
        map.put("careerCode", code);
        mHttpHelper.post(tag, URL_API + "career/skill/tags", map, null, true, new TypeToken<BaseBean<List<SkillTagsBean>>>() {
        });
    }

    /**
     * Unlike add_experience, the id travels in the form, not the path, and the keys differ:
     * workStartTime/workEndTime, industryCode and careerCode here versus
     * workStartDate/workEndDate, companyIndustryCode and positionCode there.
     */
    public static void edit_experience(int tag, String companyId, String industryCode, String workStartTime, String workEndTime, String skillTags, String id, String careerCode, String companyName, HttpHelper mHttpHelper) {
        Map<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("industryCode", industryCode);
        params.put("workStartTime", workStartTime);
        params.put("workEndTime", workEndTime);
        params.put("skillTags", skillTags);
        params.put("id", id);
        params.put("careerCode", careerCode);
        params.put("companyName", companyName);
        Log.d("add_experience", "add_experience " + params.toString());
        mHttpHelper.put(tag, URL_API + "work/experience/update", params, null, true, new TypeToken<BaseBean<FeedBackBean>>() {
        });
    }

    /**
     * Seven fields for a new experience; note the key names differ from edit_experience, so one
     * method's map cannot be reused for the other.
     */
    public static void add_experience(int tag, String workStartDate, String workEndDate, String skillTags, String positionCode, String companyName, String companyId, String companyIndustryCode, HttpHelper mHttpHelper) {
        Map<String, String> params = new HashMap<>();
        params.put("workStartDate", workStartDate);
        params.put("workEndDate", workEndDate);
        params.put("skillTags", skillTags);
        params.put("companyName", companyName);
        params.put("positionCode", positionCode);
        params.put("companyId", companyId);
        params.put("companyIndustryCode", companyIndustryCode);
        Log.d("add_experience", "add_experience " + params.toString());
        mHttpHelper.put(tag, URL_API + "work/experience/add", params, null, true, new TypeToken<BaseBean<FeedBackBean>>() {
        });
    }

    /**
     * Arguments come as page then pageSize, the reverse of communicatedReq and getAppliedResponse.
     */
    public static void experience_list(int tag, int page, int pageSize, HttpHelper mHttpHelper) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        // The same page number goes both into the form and into the helper's fifth argument, so a
        // call with page 2 sends "2" and also hands 2 to the helper.
        mHttpHelper.post(tag, URL_API + "work/experience/list", params, page, true, new TypeToken<BaseBean<ExperienceBean>>() {
        });
    }

    /**
     * Requests upload credentials for the given type; the reply is an OssBean.
     */
    public static void getOss(int tag, String type, HttpHelper mHttpHelper) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        mHttpHelper.post(tag, URL_API + "oss/token", params, null, false, new TypeToken<BaseBean<OssBean>>() {
        });
    }

    /**
     * Password login; registerType is forwarded as given so the server knows how to read account.
     */
    public static void loginIn(int tag, String registerType, String account, String password, HttpHelper mHttpHelper) {
        Map<String, String> params = new HashMap<>();
        params.put("registerType", registerType);
        params.put("account", account);
        params.put("password", password);
        mHttpHelper.put(tag, URL_API + "user/login", params, null, true, new TypeToken<BaseBean<LoginBean>>() {
        });
    }

    /**
     * Overload of getListByUser that reads the same endpoint as a list of ObjectiveArrayBean; the
     * String argument plays no part in the request.
     */
    public static void getListByUser(int tag, String s, HttpHelper mHttpHelper) {
        HashMap<String, String> params = new HashMap<>();
        mHttpHelper.post(tag, URL_API + "career/objective/listByUser", params, null, true, new TypeToken<BaseBean<List<AddPostionBean.ObjectiveArrayBean>>>() {
        });
    }

    //加入收藏
    public static void addColletion(int tag, String id, HttpHelper mHttpHelper) {
        // Empty body; the position id exists only in the path.
        HashMap<String, String> params = new HashMap<>();
        mHttpHelper.put(tag, URL_API + "career/collect/add/" + id, params, null, true, new TypeToken<BaseBean>() {
        });
    }

    //取消收藏
    public static void delColletion(int tag, String id, HttpHelper mHttpHelper) {
        // Counterpart of addColletion on career/collect/del, also by PUT.
        HashMap<String, String> params = new HashMap<>();
        mHttpHelper.put(tag, URL_API + "career/collect/del/" + id, params, null, true, new TypeToken<BaseBean>() {
        });
    }

    //用户信息
    public static void userInfo(int tag, String token, HttpHelper mHttpHelper) {
        // Shares user/basic with getResumeData; only the parsed type differs, UserInfo here.
        HashMap<String, String> params = new HashMap<>();
        mHttpHelper.post(tag, URL_API + "user/basic", params, null, true, new TypeToken<BaseBean<UserInfo>>() {
        });
    }

    /**
     * The offer id is sent under the key spelled offorId, and the reply is parsed as a
     * PayOderBean.
     */
    public static void offerAcceptStatus(int tag, String id, HttpHelper mHttpHelper) {
        Map<String, String> params = new HashMap<>();
        params.put("offorId", id);
        mHttpHelper.post(tag, URL_API + "career/offor/accept", params, null, false, new TypeToken<BaseBean<PayOderBean>>() {
        });
    }

    /**
     * Looks up one published position by careerPublishId and returns a PositionDetBean.
     */
    public static void positionDetial(int tag, String positionID, HttpHelper helper) {
        Map<String, String> params = new HashMap<>();
        params.put("careerPublishId", positionID);
        helper.post(tag, URL_API + "career/publish/detail", params, null, true, new TypeToken<BaseBean<PositionDetBean>>() {
        });
    }

    /**
     * DELETE with the offer id in the path and an empty body.
     */
    public static void delete_offer(int tag, String offerId, HttpHelper mHttpHelper) {
        HashMap<String, String> map = new HashMap<>();
        mHttpHelper.delete(tag, URL_API + "career/offor/del/" + offerId, map, null, true, new TypeToken<BaseBean<DeleteOfferBean>>() {
        });
    }

    /**
     * Although it names one offer id, the reply is read as a list of OfferDetailBean.
     */
    public static void offerDetailReq(int tag, String offerId, HttpHelper mHttpHelper) {
        Map<String, String> params = new HashMap<>();
        params.put("offorId", offerId);
        mHttpHelper.post(tag, URL_API + "career/offor/getOffer", params, null, true, new TypeToken<BaseBean<List<OfferDetailBean>>>() {
        });
    }

    /**
     * DELETE whose positionId sits in the body map rather than in the path.
     */
    public static void user_delete_job(int tag, String positionId, HttpHelper mHttpHelper) {
        Map<String, String> map = new HashMap<>();
        map.put("positionId", positionId);
        mHttpHelper.delete(tag, URL_API + "career/delPosition", map, null, true, new TypeToken<BaseBean<FeedBackBean>>() {
        });
    }

    /**
     * Parameter order is pageSize then page; swapping the two at a call site would silently
     * request the wrong page.
     */
    public static void communicatedReq(int tag, int pageSize, int page, HttpHelper mHttpHelper) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        // As in experience_list, page is also handed to the helper as its fifth argument.
        mHttpHelper.post(tag, URL_API + "career/communicate/list", map, page, true, new TypeToken<BaseBean<CommunicatedBean>>() {
        });
    }

    /**
     * Same endpoint as applyList, but typed page ints are passed to the helper and the reply is
     * read as AppliedJobBean.
     */
    public static void getAppliedResponse(int tag, int pageSize, int page, HttpHelper mHttpHelper) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        mHttpHelper.post(tag, URL_API + "career/apply/list", map, page, true, new TypeToken<BaseBean<AppliedJobBean>>() {
        });
    }

    /**
     * No paging fields; -1 stands in the slot where paged calls pass the page.
     */
    public static void acceptOfferReq(int tag, HttpHelper helper) {
        Map<String, String> map = new HashMap<>();
        helper.post(tag, URL_API + "career/offor/list", map, -1, true, new TypeToken<BaseBean<OfferBean>>() {
        });
    }

    /**
     * Paged list of saved positions, with pageSize before page as in communicatedReq.
     */
    public static void userCollectPosReq(int tag, int pageSize, int page, HttpHelper mHttpHelper) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        mHttpHelper.post(tag, URL_API + "career/collect/list", map, page, false, new TypeToken<BaseBean<AppliedJobAllBean>>() {
        });
    }

    /**
     * Free-text feedback sent under the key content.
     */
    public static void feedbackReq(int tag, String content, HttpHelper mHttpHelper) {
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        mHttpHelper.put(tag, URL_API + "feedback/add", map, null, true, new TypeToken<BaseBean<FeedBackBean>>() {
        });
    }

    /**
     * Second overload on the same endpoint, parsing the whole reply as one AddPostionBean;
     * overload choice alone decides the reply type.
     */
    public static void getListByUser(int tag, HttpHelper mHttpHelper) {
        mHttpHelper.post(tag, URL_API + "career/objective/listByUser", new HashMap<>(), null, false, new TypeToken<BaseBean<AddPostionBean>>() {
        });
    }

    /**
     * The caller's internationalCode is sent under the shorter key intlCode.
     */
    public static void getPositionTypeList(int tag, String internationalCode, HttpHelper mHttpHelper) {
        Map<String, String> map = new HashMap<>();
        map.put("intlCode", internationalCode);
        mHttpHelper.post(tag, URL_API + "position/type/list", map, null, false, new TypeToken<BaseBean<List<PositionTypeBaen>>>() {
        });
    }

    /**
     * Empty POST for the language list, read as ChangeLanBean items.
     */
    public static void change_language_req(int tag, HttpHelper mHttpHelper) {
        mHttpHelper.post(tag, URL_API + "language/list", new HashMap<>(), null, true, new TypeToken<BaseBean<List<ChangeLanBean>>>() {
        });
    }

    /**
     * Same user/basic call as userInfo, parsed as MyResumeBean instead.
     */
    public static void getResumeData(int tag, HttpHelper mHttpHelper) {
        Map<String, String> map = new HashMap<>();
        mHttpHelper.post(tag, URL_API + "user/basic", map, null, true, new TypeToken<BaseBean<MyResumeBean>>() {
        });
    }

    /**
     * The intro text goes under the key content, like feedbackReq.
     */
    public static void introReq(int tag, String intro, HttpHelper mHttpHelper) {
        Map<String, String> map = new HashMap<>();
        map.put("content", intro);
        mHttpHelper.put(tag, URL_API + "resume/introduce/save", map, null, true, new TypeToken<BaseBean<FeedBackBean>>() {
        });
    }

    /**
     * The position id is sent twice, once as careerPublishId in the form and once at the end of
     * the path.
     */
    public static void positionApply(int tag, String positionId, HttpHelper mHttpHelper) {
        Map<String, String> map = new HashMap<>();
        map.put("careerPublishId", positionId);
        mHttpHelper.put(tag, URL_API + "career/apply/add/" + positionId, map, null, true, new TypeToken<BaseBean<ApplyPosBean>>() {
        });
    }

    //求职管理删除
    public static void deleteObjective(int tag, String objectiveId, HttpHelper mHttpHelper) {
        // DELETE of one objective by id in the path; the reply carries no typed payload.
        HashMap<String, String> params = new HashMap<>();
        mHttpHelper.delete(tag, URL_API + "career/objective/del/" + objectiveId, params, null, true, new TypeToken<BaseBean>() {
        });
    }

    //获取福利
    public static void welfareList(int tag, HttpHelper mHttpHelper) {
        // Empty POST for welfare options, parsed as a list of WelfarBean.
        Map<String, String> map = new HashMap<>();
        mHttpHelper.post(tag, URL_API + "welfare/list", map, null, true, new TypeToken<BaseBean<List<WelfarBean>>>() {
        });
    }

    /**
     * The parent code is concatenated into the path, so null becomes the text null and nothing is
     * escaped.
     */
    public static void getCityList(int tag, String cityCode, HttpHelper helper) {
        HashMap<String, String> params = new HashMap<>();
        helper.post(tag, URL_API + "region/list/" + cityCode, params, null, true, new TypeToken<BaseBean<List<CityBean>>>() {
        });
    }

    /**
     * countryList and countrySortList differ only in path segment, sorted or not, and in the
     * boolean passed to the helper.
     */
    public static void countryList(int tag, HttpHelper helper) {
        Map<String, String> params = new HashMap<>();
        helper.post(tag, URL_API + "register/international/list", params, null, false, new TypeToken<BaseBean<CountryBean>>() {
        });
    }

    public static void countrySortList(int tag, HttpHelper helper) {
        Map<String, String> params = new HashMap<>();
        helper.post(tag, URL_API + "register/international/sorted/list", params, null, true, new TypeToken<BaseBean<CountryBean>>() {
        });
    }

    /**
     * This overload uses PUT with just account and datetime, while the seven-argument sentSms uses
     * POST to the same path with five fields.
     */
    public static void sentSms(int tag, String account, String datetime, HttpHelper helper) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("datetime", datetime);
        helper.put(tag, URL_API + "sms/sendResetMessage", params, null, true, new TypeToken<BaseBean<List<CountryBean>>>() {
        });
    }

    public static void getRongYunToken(int tag, HttpHelper helper) {
        Map<String, String> params = new HashMap<>();
        helper.post(tag, URL_API + "rongCloud/getToken", params, null, true, new TypeToken<BaseBean<RongYunTokenBean>>() {
        });
    }

    /**
     * Five-field reset SMS request; sginString is put under secretKey exactly as the caller
     * computed it.
     */
    public static void sentSms(int tag, String intlNumber, String sginString, String dTime, String phone, String type, HttpHelper helper) {
        Map<String, String> params = new HashMap<>();
        params.put("intlNumber", intlNumber);
        params.put("secretKey", sginString);
        params.put("account", phone);
        params.put("datetime", dTime);
        params.put("type", type);
        helper.post(tag, URL_API + "sms/sendResetMessage", params, null, true, new TypeToken<BaseBean>() {
        });
    }

    /**
     * Same five fields as the POST sentSms, aimed at sms/send.
     */
    public static void sentCode(int tag, String intlNumber, String sginString, String dTime, String phone, String type, HttpHelper helper) {
        Map<String, String> params = new HashMap<>();
        params.put("intlNumber", intlNumber);
        params.put("secretKey", sginString);
        params.put("account", phone);
        params.put("datetime", dTime);
        params.put("type", type);
        helper.post(tag, URL_API + "sms/send", params, null, true, new TypeToken<BaseBean>() {
        });
    }

    /**
     * Maps argument names onto different keys: upinvicode becomes invitationCode and smsToken
     * becomes smsKey.
     */
    public static void register(int tag, String pwd, String intlNumber, String account, String smsCode, String registerType,
                                String upinvicode, String smsToken, String channelCode, HttpHelper helper) {
        Map<String, String> params = new HashMap<>();
        params.put("password", pwd);
        params.put("intlNumber", intlNumber);
        params.put("account", account);
        params.put("smsCode", smsCode);
        params.put("registerType", registerType);
        params.put("invitationCode", upinvicode);
        params.put("smsKey", smsToken);
        params.put("channelCode", channelCode);
        helper.put(tag, URL_API + "user/register", params, null, true, new TypeToken<BaseBean>() {
        });
    }

    /**
     * registerType is sent under the key type, not registerType.
     */
    public static void checkSms(int tag, String account, String code, String registerType, HttpHelper helper) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("code", code);
        params.put("type", registerType);
        helper.put(tag, URL_API + "user/checkSmsCode", params, null, true, new TypeToken<BaseBean>() {
        });
    }

    /**
     * Resets a password by PUT to user/forget, with type sent as registerType.
     */
    public static void setPwd(int tag, String account, String pwd, String smsCode, String intlNumber, String type, HttpHelper helper) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", pwd);
        params.put("smsCode", smsCode);
        params.put("registerType", type);
        params.put("intlNumber", intlNumber);
        helper.put(tag, URL_API + "user/forget", params, null, true, new TypeToken<BaseBean>() {
        });
    }

    /**
     * Shares work/international/list with change_intent_country but parses WorkCountryBean items.
     */
    public static void workList(int tag, HttpHelper helper) {
        Map<String, String> params = new HashMap<>();
        helper.post(tag, URL_API + "work/international/list", params, null, true, new TypeToken<BaseBean<List<WorkCountryBean>>>() {
        });
    }

    /**
     * langageList and educationList both parse their lists into LangageBean, so both replies must
     * fit that one shape.
     */
    public static void langageList(int tag, HttpHelper helper) {
        Map<String, String> params = new HashMap<>();
        helper.post(tag, URL_API + "language/level/list", params, null, false, new TypeToken<BaseBean<List<LangageBean>>>() {
        });
    }

    public static void educationList(int tag, HttpHelper helper) {
        Map<String, String> params = new HashMap<>();
        helper.post(tag, URL_API + "education/list", params, null, true, new TypeToken<BaseBean<List<LangageBean>>>() {
        });
    }

    /**
     * Empty POST for demo videos, read as CareerFilesBean items.
     */
    public static void videoDemoList(int tag, HttpHelper helper) {
        Map<String, String> params = new HashMap<>();
        helper.post(tag, URL_API + "resume/video/demos", params, null, true, new TypeToken<BaseBean<List<CareerFilesBean>>>() {
        });
    }

    /**
     * enCode is stored under careerStatusCode.
     */
    public static void sentStatus(int tag, String enCode, HttpHelper helper) {
        Map<String, String> params = new HashMap<>();
        params.put("careerStatusCode", enCode);
        helper.put(tag, URL_API + "career/status/save", params, null, true, new TypeToken<BaseBean>() {
        });
    }

    /**
     * Arguments are payMin then payMax; both are sent as strings without conversion.
     */
    public static void sentPay(int tag, String payMin, String payMax, HttpHelper helper) {
        Map<String, String> params = new HashMap<>();
        params.put("salaryMax", payMax);
        params.put("salaryMin", payMin);
        helper.put(tag, URL_API + "career/salary/save", params, null, true, new TypeToken<BaseBean>() {
        });
    }

    /**
     * Edits an objective by id in the path, replacing its careerCode.
     */
    public static void editObjetive(int tag, String code, String id, HttpHelper helper) {
        Map<String, String> params = new HashMap<>();
        params.put("careerCode", code);
        helper.put(tag, URL_API + "career/objective/edit/" + id, params, null, true, new TypeToken<BaseBean>() {
        });
    }
    /**
     * Adds an objective with only a careerCode; no id is involved.
     */
    public static void addObjetive(int tag, String code, HttpHelper helper) {
        Map<String, String> params = new HashMap<>();
        params.put("careerCode", code);
        helper.put(tag, URL_API + "career/objective/add", params, null, true, new TypeToken<BaseBean>() {
        });
    }

    /**
     * Fetches messages of one type using PUT rather than POST, with -1 in the helper's fifth slot.
     */
    public static void newsLists(int tag, String type, HttpHelper helper) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        helper.put(tag, URL_API + "message/list", params, -1, false, new TypeToken<BaseBean<List<AssistanBean>>>() {
        });
    }

    /**
     * Eight search fields; positionNameCode goes out as careerCode, workPlaceCode as
     * workplaceCodes and welfareCode as welfareCodeArray.
     */
    public  static void getPositionList(int tag, int pageSize, int page, String intlCode, String positionNameCode, String workPlaceCode, String welfareCode, String salaryMin, String salaryMax, HttpHelper mHttpHelper) {
        Map<String, String> httpParamjo = new HashMap<>();
        httpParamjo.put("careerCode", positionNameCode);
        httpParamjo.put("workplaceCodes", workPlaceCode);
        httpParamjo.put("welfareCodeArray", welfareCode);
        httpParamjo.put("salaryMin", salaryMin);
        httpParamjo.put("salaryMax", salaryMax);
        // Concatenating with "" turns the ints into text, so page 3 and pageSize 20 become "3" and
        // "20".
        httpParamjo.put("pageSize", pageSize + "");
        httpParamjo.put("page", page + "");
        httpParamjo.put("intlCode", intlCode);
        Log.d("ddddddddddd", "ddddddddddd 222 " + httpParamjo);
        // page also goes to the helper as its fifth argument, as in the other paged lists.
        mHttpHelper.post(tag, URL_API + "career/publish/list", httpParamjo, page, false, new TypeToken<BaseBean<HomePositionBean>>() {
        });
    }

    /**
     * Free-text search: content is sent as careerName within the intlCode country, paged like
     * getPositionList.
     */
    public static void search(int tag, String content, String code, int pageSize, int page, HttpHelper helper) {
        Map<String, String> params = new HashMap<>();
        params.put("careerName", content);
        params.put("intlCode", code);
        params.put("pageSize", pageSize + "");
        params.put("page", page + "");
        helper.post(tag, URL_API + "career/publish/query", params, page, false, new TypeToken<BaseBean<HomePositionBean>>() {
        });
    }

    /**
     * Empty PUT to resume/check; the IsdownBean reply reports the result.
     */
    public static void restmeCheck(int tag, HttpHelper mHttpHelper) {
        Map<String, String> map = new HashMap<>();
        mHttpHelper.put(tag, URL_API + "resume/check", map, null, true, new TypeToken<BaseBean<IsdownBean>>() {
        });
    }

    /**
     * Marks a position as contacted, unless its id is missing.
     */
    public static void chatTag(int tag, String positionId, HttpHelper helper) {
        // Also rejects the literal text "null", which appears when a null id has been turned into
        // a string; TextUtils.equals copes with a null positionId.
        if (TextUtils.isEmpty(positionId) || TextUtils.equals(positionId, "null")) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("careerPublishId", positionId);
        helper.put(tag, URL_API + "career/communicate/add", params, null, true, new TypeToken<BaseBean<IsdownBean>>() {
        });
    }

    /**
     * Full profile save to user/save with twelve fields, including headUrl from imUrl and
     * workYears.
     */
    public static void editSaveInfo(int tag, String intl, String foreignWorkingExperience, String phone, String email, String imUrl, String nationalityCode, String educationCode, String birthday, String userLanguageArray, String realName, String sex, String workYears, HttpHelper mHttpHelper) {
        Map<String, String> params = new HashMap<>();
        params.put("intl", intl);
        params.put("foreignWorkingExperience", foreignWorkingExperience);
        params.put("phone", phone);
        params.put("emaill", email);
        params.put("headUrl", imUrl);
        params.put("nationalityCode", nationalityCode);
        params.put("educationCode", educationCode);
        params.put("birthday", birthday);
        params.put("userLanguageArray", userLanguageArray);
        params.put("realName", realName);
        params.put("sex", sex);
        params.put("workYears", workYears);
        mHttpHelper.put(tag, URL_API + "user/save", params, null, true, new TypeToken<BaseBean>() {
        });
    }

    /**
     * The video URL is stored under the key spelled vedioUrl.
     */
    public static void saveVideo(int tag, String url, HttpHelper helper) {
        Map<String, String> params = new HashMap<>();
        params.put("vedioUrl", url);
        helper.put(tag, URL_API + "resume/video/save", params, null, true, new TypeToken<BaseBean>() {
        });
    }

    /**
     * Saves the position, work country and abroad experience in one PUT.
     */
    public static void saveSelect(int tag, String positionCode, String workCountryCode, String foreignWorkingExperience, HttpHelper helper) {
        Map<String, String> params = new HashMap<>();
        params.put("positionCode", positionCode);
        params.put("workCountryCode", workCountryCode);
        params.put("foreignWorkingExperience", foreignWorkingExperience);
        helper.put(tag, URL_API + "career/objective/save", params, null, true, new TypeToken<BaseBean>() {
        });
    }

    /**
     * Empty POST for banner videos, parsed like videoDemoList.
     */
    public static void getBanner(int tag, HttpHelper helper) {
        Map<String, String> params = new HashMap<>();
        helper.post(tag, URL_API + "resume/video/banners", params, null, false, new TypeToken<BaseBean<List<CareerFilesBean>>>() {
        });
    }

    //版本更新
    public static void updateVersion(int tag, String versionNo, HttpHelper mHttpHelper) {
        // The path always ends in version/1, while the current versionNo travels in the form.
        Map<String, String> params = new HashMap<>();
        params.put("versionNo", versionNo);
        mHttpHelper.post(tag, URL_API + "version/1", params, null,false, new TypeToken<BaseBean<VersionBean>>() {
        });
    }

    /**
     * rongCloudIds is one string, so several ids must already be joined by the caller; the path
     * keeps its trailing slash.
     */
    public static void queryBatchRongCloud(int tag, final String rongCloudIds, HttpHelper mHttpHelper) {
        Map<String, String> params = new HashMap<>();
        params.put("rongCloudIds", rongCloudIds);
        mHttpHelper.post(tag, URL_API + "user/queryBatchRongCloud/", params, null, false, new TypeToken<BaseBean<List<QueryBatchRongCloud>>>() {
        });
    }

    public static void updateVideoSwitch(int tag, int videoSW, HttpHelper mHttpHelper){
        // Uses RequestParams instead of a Map so the switch can be put as an int, which sends the
        // call to a different put overload of the helper.
        RequestParams params = new RequestParams();
        params.put("videoSwitch", videoSW);
        mHttpHelper.put(tag, URL_API + "user/updateVideoSwitch", params, null, false, new TypeToken<BaseBean<VideoWatchBean>>() {
        });
    }

    /**
     * Fetches chat-related position data for one publish id.
     */
    public static void positionUpdateIM(int tag, String publishId, HttpHelper mHttpHelper){
        // An empty or null id returns before any request, so no reply comes for this tag.
        if (TextUtils.isEmpty(publishId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("publishId", publishId);
        // The id is sent both in the path and as publishId in the form.
        mHttpHelper.post(tag, URL_API + "position/publish/"+publishId, params, null, false, new TypeToken<BaseBean<PositionIM>>() {
        });
    }

    //获取用户未查看的推送消息数量
    public static void messageUNReadMessage(int tag, HttpHelper mHttpHelper) {
        // Empty POST that returns the unread-message count as MessageUnRead.
        mHttpHelper.post(tag, URL_API + "message/unreadMessage", new HashMap<>(), null, false, new TypeToken<BaseBean<MessageUnRead>>() {
        });
    }

    /**
     * Sets the invitation code via PUT to user/updInvitationCode.
     */
    public static void updateInvitationCode(int tag, String code, HttpHelper mHttpHelper) {
        Map<String, String> params = new HashMap<>();
        params.put("invitationCode", code);
        mHttpHelper.put(tag, URL_API + "user/updInvitationCode", params, null, true, new TypeToken<BaseBean<MessageUnRead>>() {
        });
    }

    //获取职位名称
    public static void queryPositionIDName(int tag, String bRongCloudId, String cRongCloudId, HttpHelper helper) {
        // Looks up a position id and name for a pair of chat ids; unlike getImData, empty ids are
        // not checked here.
        Map<String, String> params = new HashMap<>();
        params.put("bRongCloudId", bRongCloudId);
        params.put("cRongCloudId", cRongCloudId);
        helper.post(tag, URL_API + "position/queryPositionIdName", params, null, false, new TypeToken<BaseBean<IDName>>() {
        });
    }

    //埋点
    public static void buryingPoint(int tag, String activityType, HttpHelper helper) {
        // The activityType argument is sent under the key eventName.
        Map<String, String> params = new HashMap<>();
        params.put("eventName", activityType);
        helper.put(tag, URL_API + "data/buryingPoint", params, null, false, new TypeToken<BaseBean<IDName>>() {
        });
    }

    //获取申请中列表
    public static void applyList(int tag, String page, String pageSize, HttpHelper mHttpHelper) {
        // Same endpoint as getAppliedResponse, but page and pageSize arrive as strings and null,
        // not the page, goes to the helper.
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        Log.d("11111111111", "111111111111 " + params.toString());
        mHttpHelper.post(tag, URL_API + "career/apply/list", params, null, false, new TypeToken<BaseBean<AppliedJobAllBean>>() {
        });
    }

    /**
     * applyPending and applyFinish are empty POSTs that differ only in path, pending or finish,
     * and share the AppliedJobBean reply type.
     */
    public static void applyPending(int tag, HttpHelper mHttpHelper) {
        HashMap<String, String> params = new HashMap<>();
        mHttpHelper.post(tag, URL_API + "career/pending/list", params, null, false, new TypeToken<BaseBean<AppliedJobBean>>() {
        });
    }

    public static void applyFinish(int tag, HttpHelper mHttpHelper) {
        HashMap<String, String> params = new HashMap<>();
        mHttpHelper.post(tag, URL_API + "career/finish/list", params, null, false, new TypeToken<BaseBean<AppliedJobBean>>() {
        });
    }

    /**
     * Empty POST returning the unread count for applications.
     */
    public static void applyUnreadCount(int tag, HttpHelper mHttpHelper) {
        mHttpHelper.post(tag, URL_API + "career/getUnReadCount", new HashMap<>(), null, false, new TypeToken<BaseBean<ApplyUnReadCount>>() {
        });
    }

    //获取支付订单详情
    public static void payOrderDetail(int tag, String id, HttpHelper mHttpHelper) {
        // Uses the key spelled offorId for the order id, like offerAcceptStatus.
        Map<String, String> params = new HashMap<>();
        params.put("offorId", id);
        mHttpHelper.post(tag, URL_API + "payOrder/detail", params, null, false, new TypeToken<BaseBean<PayOderBean>>() {
        });
    }

    //修改订单状态
    public static void updatePayStatus(int tag, String id, String status, String remark, HttpHelper mHttpHelper) {
        // The remark argument is sent under the key reason, alongside the new status.
        Map<String, String> params = new HashMap<>();
        params.put("offorId", id);
        params.put("status", status);
        params.put("reason", remark);
        mHttpHelper.put(tag, URL_API + "payOrder/updatePayStatus", params, null, false, new TypeToken<BaseBean<PayOderBean>>() {
        });
    }
}

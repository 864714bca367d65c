package com.ixvovan.ecartoon;

import com.ixvovan.ecartoon.bean.ActionListBean;
import com.ixvovan.ecartoon.bean.ActiveList;
import com.ixvovan.ecartoon.bean.BannerBean;
import com.ixvovan.ecartoon.bean.BaseBean;
import com.ixvovan.ecartoon.bean.CardList;
import com.ixvovan.ecartoon.bean.CardOrderDetail;
import com.ixvovan.ecartoon.bean.ChangeCity;
import com.ixvovan.ecartoon.bean.CourseBean;
import com.ixvovan.ecartoon.bean.DeleteOrder;
import com.ixvovan.ecartoon.bean.EvaluateBean;
import com.ixvovan.ecartoon.bean.EvaluateDetailBean;
import com.ixvovan.ecartoon.bean.ExpensesBean;
import com.ixvovan.ecartoon.bean.FindAction;
import com.ixvovan.ecartoon.bean.FindFriend;
import com.ixvovan.ecartoon.bean.FindGroupByAction;
import com.ixvovan.ecartoon.bean.FindMemberDetail;
import com.ixvovan.ecartoon.bean.GetActive;
import com.ixvovan.ecartoon.bean.IncomeBean;
import com.ixvovan.ecartoon.bean.LoginBean;
import com.ixvovan.ecartoon.bean.MySignBean;
import com.ixvovan.ecartoon.bean.OrderListBean;
import com.ixvovan.ecartoon.bean.PayData;
import com.ixvovan.ecartoon.bean.PickAccountBean;
import com.ixvovan.ecartoon.bean.PickBean;
import com.ixvovan.ecartoon.bean.PlanBean;
import com.ixvovan.ecartoon.bean.PlanDetailInfo;
import com.ixvovan.ecartoon.bean.SignBean;
import com.ixvovan.ecartoon.bean.SignInfo;
import com.ixvovan.ecartoon.bean.StoreBean;
import com.ixvovan.ecartoon.bean.TaokeBean;
import com.ixvovan.ecartoon.bean.TaokeDetailBean;
import com.ixvovan.ecartoon.bean.TicketList;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The app's server calls. Each form call posts to "<base_url><methodName>"; the base URL is the
 * resource setting R.string.base_url (res/values/config.xml).
 */
public class DataRetrofit {

    private static DataService service;

    public static synchronized DataService getService() {
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(MyApp.getInstance().getString(R.string.base_url))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            service = retrofit.create(DataService.class);
        }
        return service;
    }

    public interface DataService {

        @FormUrlEncoded
        @POST("login")
        Observable<LoginBean> login(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("getCode")
        Observable<BaseBean> getCode(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("validMobile")
        Observable<BaseBean> validMobile(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("changePassword")
        Observable<BaseBean> changePassword(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("findMemberDetail")
        Observable<FindMemberDetail> findMemberDetail(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("saveArea")
        Observable<BaseBean> saveArea(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("changeCity")
        Observable<ChangeCity> changeCity(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("bannerlist")
        Observable<BannerBean> bannerlist(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("findOneCardList")
        Observable<CardList> findOneCardList(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("storesList")
        Observable<StoreBean> storesList(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("findProduct45MemberCourse")
        Observable<CourseBean> findProduct45MemberCourse(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("findMemberEvaluate")
        Observable<EvaluateBean> findMemberEvaluate(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("request")
        Observable<BaseBean> request(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("findFriend")
        Observable<FindFriend> findFriend(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("findOrder")
        Observable<SignBean> findOrder(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("mySignIn")
        Observable<MySignBean> mySignIn(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("signInfo")
        Observable<SignInfo> signInfo(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("getEvaluateDetail")
        Observable<EvaluateDetailBean> getEvaluateDetail(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("deleteEvaluate")
        Observable<BaseBean> deleteEvaluate(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("findOrderList")
        Observable<OrderListBean> findOrderList(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("delectOrder")
        Observable<DeleteOrder> delectOrder(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("saveProductType")
        Observable<PayData> saveProductType(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("payMent")
        Observable<PayData> payMent(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("activeTicket")
        Observable<BaseBean> activeTicket(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("findTicketByShare")
        Observable<BaseBean> findTicketByShare(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("income")
        Observable<IncomeBean> income(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("expenditure")
        Observable<ExpensesBean> expenditure(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("findPickDetail")
        Observable<PickBean> findPickDetail(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("queryPickAccount")
        Observable<PickAccountBean> queryPickAccount(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("savePickAccount")
        Observable<BaseBean> savePickAccount(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("savePickDetail")
        Observable<BaseBean> savePickDetail(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("findActive")
        Observable<ActiveList> findActive(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("loadPlan")
        Observable<PlanDetailInfo> loadPlan(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("saveMemberSetting")
        Observable<BaseBean> saveMemberSetting(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("findAction")
        Observable<FindAction> findAction(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("getMyPlan")
        Observable<PlanBean> getMyPlan(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("findGroupByAction")
        Observable<FindGroupByAction> findGroupByAction(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("findCourse")
        Observable<TaokeBean> findCourse(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("findCourseDetail")
        Observable<TaokeDetailBean> findCourseDetail(@FieldMap Map<String, String> params);

        @Multipart
        @POST
        Observable<BaseBean> uploadSome(@Url String url, @Part List<MultipartBody.Part> parts);

        // Calls of the screens that were missing from the code: uuid, orderType (optional)
        @FormUrlEncoded
        @POST("findTicketList")
        Observable<TicketList> findTicketList(@FieldMap Map<String, String> params);

        // uuid, id (challenge id)
        @FormUrlEncoded
        @POST("getActive")
        Observable<GetActive> getActive(@FieldMap Map<String, String> params);

        // uuid, id (card order id)
        @FormUrlEncoded
        @POST("findCardOrderDetail")
        Observable<CardOrderDetail> findCardOrderDetail(@FieldMap Map<String, String> params);

        // uuid, id (PlanBean.PlanItem id)
        @FormUrlEncoded
        @POST("findActionList")
        Observable<ActionListBean> findActionList(@FieldMap Map<String, String> params);

        // uuid, name
        @FormUrlEncoded
        @POST("updateNick")
        Observable<BaseBean> updateNick(@FieldMap Map<String, String> params);

        // mobile, code (from getCode with flag "0"), password (MD5)
        @FormUrlEncoded
        @POST("register")
        Observable<BaseBean> register(@FieldMap Map<String, String> params);
    }
}

/*
 * Connects the game to the flamingo access SDK through the AEDefaultChannel methods for init,
 * login, payment, logout, exit and role reports. mainInit gets an IGPApi in a callback and inits
 * it with the appid and appkey from CHParams. Only when that init reports code 0 does it set
 * mIsInitSuc and run the parent's mainInit. Login runs the SDK login, sends the SDK's uin and
 * token to the server through AEHelper.chLogin, and keeps the returned token in htToken. pay needs
 * that token to place a server order through AEHelper.chOrder before it starts the SDK purchase.
 * Until mIsInitSuc is true, pay, loginOut, exit and reportData only show a toast (reportData also
 * runs the parent first), while login keeps retrying.
 */
package aaee.channel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.aaee.union.common.AEDefaultChannel;
import com.aaee.union.common.AEHelper;
import com.aaee.union.common.AEListener;
import com.aaee.union.common.AELog;
import com.aaee.union.common.AESession;
import com.aaee.union.common.CHParams;
import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;

import java.util.HashMap;
import java.util.Map;

public class AE3rdChannel extends AEDefaultChannel {
	private static final String TAG = "HT_GUO_PAN";
	/**
	 * Set true only inside the init callback when the error code is 0, and never set back to
	 * false; by then mIGPApi has already been assigned, so every path that passes this check has
	 * an API object.
	 */
	private boolean mIsInitSuc;
	private IGPApi mIGPApi;
	/**
	 * Token from a successful server login in chLogin, handed to AEHelper.chOrder by pay; it stays
	 * null until a login succeeds.
	 */
	private String htToken;
	/**
	 * The listener from the latest login call; chLogin reports to this field rather than to a
	 * parameter, so a second login before the first finishes redirects the first result.
	 */
	AEListener mLoginListener;
	@Override
	public void mainInit(final Activity gameMainActivity, final int screenOrientation, final AEListener initListener, final AEListener loginOutListener) {
        // The API arrives asynchronously, so mIGPApi is null until this callback runs.
        GPApiFactory.getGPApiForMarshmellow(gameMainActivity, new Callback() {
            @Override
            public void onCallBack(IGPApi igpApi) {
                mIGPApi = igpApi;
                mIGPApi.setLogOpen(false);
                mIGPApi.onCreate(gameMainActivity);
                mIGPApi.initSdk(gameMainActivity, CHParams.getParams("guopan_appid"), CHParams.getParams("guopan_appkey"), new IGPSDKInitObsv() {

                    @Override
                    public void onInitFinish(GPSDKInitResult initResult) {
                        //初始化完成
                    	Log.i(TAG, "GPSDKInitResult mInitErrCode: " + initResult.mInitErrCode);
                    	Log.i(TAG, "loginToken" + (mIGPApi.getLoginToken() != null));
                        if (initResult.mInitErrCode == 0){
                        	mIsInitSuc = true;
                        	Log.e(TAG, "初始化回调:初始化成功");
							// Qualified super is needed because a plain super here would refer to
							// the anonymous observer's own parent class; the init and logout
							// listeners reach the parent only on this success branch.
							AE3rdChannel.super.mainInit(gameMainActivity, screenOrientation, initListener, loginOutListener);
                        }  else {
							initListener.onFinish(new HashMap<String, String>(), false);
                        }
                    }
                });
                //监听SDK内部事件
                mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {

                    @Override
                    public void onSdkLogout() {
                        //SDK内部已登出，只执行父类的登出处理
                    	AE3rdChannel.super.loginOut();
                    }

                    @Override
                    public void onSdkSwitchAccount() {
                    }

                });
            }
        });
	}
	
	@Override
	public void login(final AEListener loginListener) {
		mLoginListener = loginListener;
		// While init has not succeeded, login reschedules itself on the main looper every 2000 ms
		// with no retry limit, keeping the same listener.
		if (!mIsInitSuc){
			// 未初始化完成时稍后重试
			Handler h = new Handler(Looper.getMainLooper());
			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					login(loginListener);
				}
			}, 2000);
		} else {
			mIGPApi.login(AESession.getMainActivity(), new IGPUserObsv() {

	            @Override
	            public void onFinish(GPUserResult result) {
	                // Only error code 0 goes on to chLogin; any other result gives the listener an
	                // empty map and false.
	                if (result.mErrCode == 0) {//0：登录成功
	                // The SDK uin becomes the account and the SDK token becomes the openId passed
	                // to chLogin.
	                chLogin(mIGPApi.getLoginUin(), mIGPApi.getLoginToken());
	                } else {
	                	loginListener.onFinish(new HashMap<String, String>(), false);
	                }
	                
	            }
	        });
		}
	}
	
	/**
	 * The certificate joins fixed separators with both values; for example, account "123" and
	 * openId "abc" give "and____123____abc". The raw values are also sent as release_user_id and
	 * release_token.
	 */
	private void chLogin(String account, String openId) {
		Map<String, String> loginData = new HashMap<String, String>();
		String certificate = "and____" + account + "____" + openId;
		loginData.put("certificate", certificate);
		loginData.put("release_user_id", account);
		loginData.put("release_token", openId);
		loginData.put("hardcoreName", "guopan");
		AEHelper.chLogin(loginData, new AEListener() {

			@Override
			public void onFinish(Map<String, String> info, boolean isSucess) {
				if (isSucess){
					htToken = info.get("token");
				}
				// The server's info map and flag are forwarded on failure too; only htToken
				// depends on success.
				mLoginListener.onFinish(info, isSucess);
			}
		});
	}
	
	@Override
	public void pay(final Map<String, String> payInfo, final AEListener payListener) {
		if (!mIsInitSuc){
			AELog.toast("请初始化");
			return;
		}
		String product_id = payInfo.get("product_id");
		String product_name = payInfo.get("product_name");
		String product_des = payInfo.get("product_des");
		String product_amount = payInfo.get("product_amount");//单位为分
		String ext = payInfo.get("ext");
		String server_id = payInfo.get("server_id");
		String server_name = payInfo.get("server_name");
		String role_id = payInfo.get("role_id");
		String role_name = payInfo.get("role_name");
		
		// product_amount must be an integer count of fen; a missing value or one like "6.5" makes
		// parseInt throw before any order is placed.
		int price = Integer.parseInt(product_amount);
		final GPSDKGamePayment payParam = new GPSDKGamePayment();
		payParam.mItemName = product_name;
		payParam.mPaymentDes = product_des;
		// Fen to yuan: 600 becomes 6.0f.
		payParam.mItemPrice = price / 100f;//充值的金额，单位是人民币元
		payParam.mItemCount = 1;
		payParam.mCurrentActivity = AESession.getMainActivity();//调用时候的上下文对象(activity)
		payParam.mItemId = product_id;//接入方商品ID
		payParam.mReserved = ext;
		payParam.mPlayerId = role_id;
		payParam.mPlayerNickName = role_name;//玩家昵称
		payParam.mServerId = server_id;
		payParam.mServerName = server_name;
		// Float division of count by price: a count of 1 at 6.0 yuan gives about 0.1667, and a
		// price of 0 gives Infinity rather than an exception.
		payParam.mRate = payParam.mItemCount / payParam.mItemPrice; //汇率
		Log.e(TAG, payParam.mReserved);
		
		// The caller's payInfo map is modified in place: certificate is replaced by the SDK uin,
		// price copies the fen amount, and quantity copies buy_count.
		payInfo.put("certificate", mIGPApi.getLoginUin());
		payInfo.put("payWay", "guopan");
		payInfo.put("price", payInfo.get("product_amount"));
        payInfo.put("quantity", payInfo.get("buy_count"));
		// The server order comes first. The SDK purchase starts only after it succeeds, with "oid"
		// as serial number; on failure payListener gets the server's answer and false.
		AEHelper.chOrder(payInfo, htToken, new AEListener() {
			
			@Override
			public void onFinish(Map<String, String> info, boolean isSucess) {
				if (isSucess) {
					String cpOrderId = info.get("oid");
					// The server's order id becomes the SDK serial number, so this must be set
					// before buy is called.
					payParam.mSerialNumber = cpOrderId;
					mIGPApi.buy(payParam, new IGPPayObsv() {
						
						@Override
						public void onPayFinish(GPPayResult res) {
						}
					});
				} else {
					payListener.onFinish(info, false);
				}
			}
		});
	}

	@Override
	public void loginOut() {
		if (!mIsInitSuc){
			AELog.toast("请初始化");
			return;
		}
		//清空SDK内部登录信息
		mIGPApi.logout();
		super.loginOut();
	}

	@Override
	public void exit(final AEListener exitGameListener) {
		if (!mIsInitSuc){
			AELog.toast("请初始化");
			return;
		}
		mIGPApi.exit(new IGPExitObsv() {
			
			@Override
			public void onExitFinish(GPExitResult result) {
                // Only result code 1 reports true to the listener; every other code reports false,
                // both times with an empty map.
                if(result.mResultCode == 1){
                	exitGameListener.onFinish(new HashMap<String, String>(), true);
                } else {
                	exitGameListener.onFinish(new HashMap<String, String>(), false);
                }
			}
		});
	}
	
	

    /**
     * One shared observer with an empty callback serves every player-info upload from reportData.
     */
    IGPUploadPlayerInfoObsv igpUploadPlayerInfoObsv = new IGPUploadPlayerInfoObsv() {
        @Override
        public void onUploadFinish(GPUploadPlayerInfoResult result) {
        }
    };

    @Override
	public void reportData(Map<String, String> userData) {
		// The parent's report runs before the init check, so it happens even when the SDK part is
		// skipped.
		super.reportData(userData);
		if (!mIsInitSuc){
			AELog.toast("请初始化");
			return;
		}
		String report_type = userData.get("report_type");
		String server_id = userData.get("server_id");//服务器id
		String server_name = userData.get("server_name");//服务器名称
		String role_id = userData.get("role_id");//角色id
		String role_name = userData.get("role_name");//角色名称
		String role_level = userData.get("role_level");//角色等级
        String vip_level = userData.get("vip_level");//vip等级
        String union_name = userData.get("union_name");//公会名字
		
        GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
        gpsdkPlayerInfo.mGameLevel = role_level ;
        gpsdkPlayerInfo.mPlayerId = role_id;
        gpsdkPlayerInfo.mPlayerNickName = role_name;
        gpsdkPlayerInfo.mServerId = server_id;
        gpsdkPlayerInfo.mServerName = server_name;
        // Balance is always sent as 0.
        gpsdkPlayerInfo.mBalance = 0.0f;
        gpsdkPlayerInfo.mGameVipLevel = vip_level;
        gpsdkPlayerInfo.mPartyName = union_name;
        // report_type 1 creates the player info with type 102, 2 uploads with type 101, and 3
        // uploads with type 100; any other number sends nothing, and a missing or non-numeric
        // value makes parseInt throw.
        switch (Integer.parseInt(report_type)) {
		case 1:
			gpsdkPlayerInfo.mType = 102;
			mIGPApi.createPlayerInfo(gpsdkPlayerInfo, igpUploadPlayerInfoObsv);
			break;
		case 2:
			gpsdkPlayerInfo.mType = 101;
			mIGPApi.uploadPlayerInfo(gpsdkPlayerInfo, igpUploadPlayerInfoObsv);
			break;
		case 3:
			gpsdkPlayerInfo.mType = 100;
			mIGPApi.uploadPlayerInfo(gpsdkPlayerInfo, igpUploadPlayerInfoObsv);
			break;

		default:
			break;
		}
		
	}

}

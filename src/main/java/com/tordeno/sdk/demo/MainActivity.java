/*
 * Demo screen that exercises the game SDK. onCreate wires every button to onClick, starts SDK
 * initialization, and registers listeners for account switches and returns to login started from
 * the floating window. isInitSuccess, set only by the init success callback, gates login and
 * account switching. onStart through onDestroy, activity results and new intents are forwarded to
 * the SDK after the superclass call. Button handlers fill maps or an MPayInfo with sample values,
 * call the matching SDK method and print results into textView.
 */
package com.tordeno.sdk.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.auth.R;
import com.sim.sdk.msdk.SIMGameSDK;
import com.sim.sdk.msdk.api.callback.SIMResultListener;
import com.sim.sdk.msdk.model.pay.MPayInfo;
import com.sim.sdk.msdk.module.init.GetGameConfig;

import java.util.HashMap;

public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * Shows the result of the latest SDK callback; each callback overwrites the previous text.
     */
    private TextView textView;
    private String appkey = "YOUR_APP_KEY";
    /**
     * Stays false until the init callback succeeds. Login and account switching check it; the
     * other buttons do not.
     */
    private boolean isInitSuccess = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // All ten buttons share this activity as their listener, so onClick switches on the view
        // id.
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
        findViewById(R.id.btn_exit).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        findViewById(R.id.btn_createRoleInfo).setOnClickListener(this);
        findViewById(R.id.btn_enterGameInfo).setOnClickListener(this);
        findViewById(R.id.btn_upgradeRoleInfo).setOnClickListener(this);
        findViewById(R.id.btn_certification).setOnClickListener(this);
        findViewById(R.id.btn_get_appid_cchid).setOnClickListener(this);
        findViewById(R.id.btn_reserved).setOnClickListener(this);
        textView = findViewById(R.id.textview_shuoming);
        // The result arrives through the listener, and isInitSuccess stays false until its
        // onSuccess runs.
        SIMGameSDK.getInstance().initSDK(this,appkey, new SIMResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                textView.setText("初始化成功");
                isInitSuccess = true;
            }

            @Override
            public void onFail(int code, String msg) {
                textView.setText("初始化失败："+msg);
            }
        });
        //悬浮窗切换账号回调
        SIMGameSDK.getInstance().setSwitchAccountListener(new SIMResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                textView.setText("悬浮窗切换账号成功:\n\n token:\n"+bundle.getString("login_token")+"\n\n appid:"+bundle.getString("appid")+"\n\n cchid:"+bundle.getString("cchid"));
            }

            @Override
            public void onFail(int code, String msg) {
                textView.setText("悬浮窗切换账号失败 "+msg);
            }
        });
        //悬浮窗返回登录界面回调
        SIMGameSDK.getInstance().setBackToLoginListener(new SIMResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                textView.setText("重制游戏状态，回到登陆界面，调用切换账号接口");
            }
            @Override
            public void onFail(int code, String msg) {
                textView.setText("不作处理");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle method calls the superclass first, then forwards the same event to the
        // SDK singleton.
        SIMGameSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SIMGameSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SIMGameSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SIMGameSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SIMGameSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SIMGameSDK.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the SDK with its codes and data unchanged.
        SIMGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new launching intent is passed on to the SDK as well.
        SIMGameSDK.getInstance().onNewIntent(intent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Login is refused with a message until initialization has succeeded.
                if (!isInitSuccess){
                    textView.setText("初始化未完成！");
                }else {
                    // On success the bundle carries login_token, appid and cchid, all shown on
                    // screen.
                    SIMGameSDK.getInstance().login(this, new SIMResultListener() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            textView.setText("登陆成功:\n\n token:\n" + bundle.getString("login_token") + "\n\n appid:" + bundle.getString("appid") + "\n\n cchid:" + bundle.getString("cchid"));
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            textView.setText("登陆失败 ： " + msg);
                        }
                    });
                }
                break;

            case R.id.btn_logout:
                if (!isInitSuccess) {
                    textView.setText("初始化未完成！");
                } else {
                    // The logout button calls changeAccount, and its result bundle has the same
                    // keys as login.
                    SIMGameSDK.getInstance().changeAccount(this, new SIMResultListener() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            textView.setText("主动切换账号成功:\n\n token:\n" + bundle.getString("login_token") + "\n\n appid:" + bundle.getString("appid") + "\n\n cchid:" + bundle.getString("cchid"));
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            textView.setText("切换账号失败 ： " + msg);
                        }
                    });
                }
                break;

            case R.id.btn_pay:
                final MPayInfo mPayInfo = new MPayInfo();
                mPayInfo.setDmoney(0.01f);//金额
                // The order id is "oid" plus whole seconds: a millisecond time of 1234567890 gives
                // 1234567, so "oid1234567". Two payments in the same second get the same id.
                mPayInfo.setDoid("oid" + System.currentTimeMillis()/1000);//CP订单ID
                mPayInfo.setDrid("1231");//角色ID
                mPayInfo.setDrname("屎仔");//角色名称
                mPayInfo.setDrlevel(100);//角色等级
                mPayInfo.setDsid("11");//服务器ID
                mPayInfo.setDsname("大宝剑");//服务器名称
                mPayInfo.setProductName("天国的鸡派");//商品名称
                mPayInfo.setRoleType("垃圾");//角色类型
                mPayInfo.setRoleGender("男");//角色性别
                mPayInfo.setPartyId("13");//公会ID
                mPayInfo.setPartyName("怪人协会");//公会名称
                mPayInfo.setPartyRank("天梯100");//公会职位

                mPayInfo.setProductNum(1);//商品数量
                mPayInfo.setProductId("12");//商品ID
                mPayInfo.setProductDesc(" 一+块过期的鸡派");//商品描述
                mPayInfo.setDext("啊啊啊啊");//透传字段

                // The failure text leaves out the code and msg that the SDK supplies.
                SIMGameSDK.getInstance().pay(this, mPayInfo, new SIMResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        textView.setText("支付成功");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        textView.setText("支付失败");
                    }
                });
                break;

            case R.id.btn_exit:
                // Exit goes through the SDK. Only onSuccess ends the process with System.exit(0);
                // onFail leaves the app running.
                SIMGameSDK.getInstance().exit(this, new SIMResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        System.exit(0);
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
                break;

            case R.id.btn_createRoleInfo:
                // All role values are strings, including numbers and times. At creation
                // timeLevelUp is "-1", while the enter and upgrade maps give a real time.
                HashMap<String, String> createInfos = new HashMap<>();
                createInfos.put("roleId", "100008"); // 角色ID
                createInfos.put("roleName", "大妈"); // 角色名称
                createInfos.put("roleLevel", "1"); // 角色等级
                createInfos.put("serverId", "001"); //服务器id
                createInfos.put("serverName", "开天辟地");// 服务器名称
                createInfos.put("balance", "0");// 用户游戏币余额
                createInfos.put("vip", "0");// vip等级
                createInfos.put("partyName", "无");// 帮派名称
                createInfos.put("extra", "");// 扩展数据
                createInfos.put("timeCreate", "1458542706");// 角色创建时间
                createInfos.put("timeLevelUp", "-1");// 角色升级时间
                // Reported without a listener, so the screen text does not change.
                SIMGameSDK.getInstance().createRoleInfo(createInfos);
                break;

            case R.id.btn_enterGameInfo:
                // Same keys as role creation, with the balance, vip and party values used when
                // entering the game.
                HashMap<String, String> enterInfos = new HashMap<>();
                enterInfos.put("roleId", "100008"); // 角色ID
                enterInfos.put("roleName", "大妈"); // 角色名称
                enterInfos.put("roleLevel", "1"); // 角色等级
                enterInfos.put("serverId", "001"); //服务器id
                enterInfos.put("serverName", "开天辟地");// 服务器名称
                enterInfos.put("balance", "100");// 用户游戏币余额
                enterInfos.put("vip", "7");// vip等级
                enterInfos.put("partyName", "葫芦娃家族");// 帮派名称
                enterInfos.put("extra", "");// 扩展数据
                enterInfos.put("timeCreate", "1458542706");// 角色创建时间
                enterInfos.put("timeLevelUp", "1458542706");// 角色升级时间
                SIMGameSDK.getInstance().enterGameInfo(enterInfos);
                break;

            case R.id.btn_upgradeRoleInfo:
                // Same keys again; only roleLevel differs from the enter-game map, going from 1 to
                // 188.
                HashMap<String, String> upgradeInfos = new HashMap<>();
                upgradeInfos.put("roleId", "100008"); // 角色ID
                upgradeInfos.put("roleName", "大妈"); // 角色名称
                upgradeInfos.put("roleLevel", "188"); // 角色等级
                upgradeInfos.put("serverId", "001"); //服务器id
                upgradeInfos.put("serverName", "开天辟地");// 服务器名称
                upgradeInfos.put("balance", "100");// 用户游戏币余额
                upgradeInfos.put("vip", "7");// vip等级
                upgradeInfos.put("partyName", "葫芦娃家族");// 帮派名称
                upgradeInfos.put("extra", "");// 扩展数据
                upgradeInfos.put("timeCreate", "1458542706");// 角色创建时间
                upgradeInfos.put("timeLevelUp", "1458542706");// 角色升级时间
                SIMGameSDK.getInstance().upgradeRoleInfo(upgradeInfos);
                break;

            case R.id.btn_certification:
                HashMap<String, String> certificationInfos = new HashMap<>();
                certificationInfos.put("roleId", "100009"); // 角色ID
                certificationInfos.put("roleName", "大妈"); // 角色名称
                certificationInfos.put("roleLevel", "188"); // 角色等级
                certificationInfos.put("serverId", "001"); //服务器id
                certificationInfos.put("serverName", "开天辟地");// 服务器名称
                certificationInfos.put("balance", "100");// 用户游戏币余额
                certificationInfos.put("vip", "7");// vip等级
                certificationInfos.put("partyName", "葫芦娃家族");// 帮派名称
                certificationInfos.put("extra", "老豆");// 扩展数据
                certificationInfos.put("timeCreate", "1458542706");// 角色创建时间
                certificationInfos.put("timeLevelUp", "1458542706");// 角色升级时间
                // The result bundle holds name and idNum, which are shown on success; a failure is
                // ignored.
                SIMGameSDK.getInstance().certification(this, new SIMResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        textView.setText("姓名 = "+bundle.getString("name")+", 身份证号 = "+bundle.getString("idNum"));
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
                break;

            case R.id.btn_get_appid_cchid:
                // Reads appid, cchid and mdid from the SDK's game config and shows them in a long
                // toast.
                GetGameConfig getGameConfig = SIMGameSDK.getInstance().getGameConfig();
                String appid = getGameConfig.getAppid();
                String cchid = getGameConfig.getCchid();
                String mdid = getGameConfig.getMdid();
                Toast.makeText(this , "appid:"+appid+" \ncchid:"+cchid+"\nmdid:"+mdid , Toast.LENGTH_LONG).show();
                break;

            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and sent through the SDK exit flow, which ends the
        // process only on success; other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SIMGameSDK.getInstance().exit(this, new SIMResultListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    System.exit(0);
                }
                @Override
                public void onFail(int code, String msg) {

                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

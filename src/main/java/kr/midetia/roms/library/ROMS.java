/*
 * Sends messages to a separate agent app by broadcast. The constructor stores a Context in a
 * static field, InitROMS logs whether the agent package is installed and then pushes a REGISTER
 * message, and PushMessage turns any Message into an Intent with four string extras. The
 * constructor must run before either method, since both read that static context.
 */
package kr.midetia.roms.library;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

public class ROMS {
    /**
     * Static, so every ROMS instance shares the Context passed to the most recently constructed
     * one.
     */
    public static Context context;

    public ROMS(Context ctx){
        context = ctx;
    }

    public void InitROMS(String appid){
        if(!isPackageInstalled()){
            System.out.println(" + Agent Application is not installed!");
        }else{
            System.out.println(" + Agent Application is installed!");
        }

        Message msg = new Message();
        msg.src = "NULL";
        msg.dst = "NULL";
        msg.appid = appid;
        msg.msg = "REGISTER";

        // The REGISTER broadcast is sent even when the agent is missing, because the install check
        // above only logs.
        PushMessage(msg);

    }

    public void PushMessage(Message msg){
        Intent i = new Intent("kr.midetia.rnts.innerreceive");
        // Limits delivery to the agent's package, so other apps listening for this action do not
        // receive it.
        i.setPackage("kr.midetia.rnts_client_android");
        i.putExtra("src", msg.src);
        i.putExtra("dst",msg.dst);
        i.putExtra("msg", msg.msg);
        i.putExtra("appid",msg.appid);
        context.sendBroadcast(i);
    }


    // check if the agent application is installed
    private boolean isPackageInstalled(){
        String pkgName = "kr.midetia.rnts_client_android";
        PackageManager pm = context.getPackageManager();
        try{
            pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
        }catch (PackageManager.NameNotFoundException e){
            return false;
        }

        return true;
    }
    
    // check if the agent application is running
    private boolean isAgentRunning(){
        String pkgName = "kr.midetia.rnts_client_android";
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        ComponentName componentInfo = taskInfo.get(0).topActivity;
        if( componentInfo.getPackageName().equalsIgnoreCase(pkgName) ){
            return true;
        }else{
            return false;
        }
    }


}

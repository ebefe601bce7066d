/*
 * Plain holder for the four strings (source, destination, message text, app id) that ROMS copies
 * into a broadcast Intent; ROMS sets the package-private fields directly.
 */
package kr.midetia.roms.library;

public class Message {
    String src, dst, msg, appid;

    public Message(){}

    public Message(String src, String dst, String msg, String appid){
        this.src = src;
        this.dst = dst;
        this.msg = msg;
        this.appid = appid;
    }
    public void setSrc(String src){
        this.src = src;
    }
    public void setDst(String dst){
        this.dst = dst;
    }
    public void setMsg(String msg){
        this.msg = msg;
    }
    public void setAppid(String appid){this.appid = appid;}
}

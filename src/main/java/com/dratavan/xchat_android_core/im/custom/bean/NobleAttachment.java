/*
 * Handles noble-related messages. parseData copies the optional msg, nick, uid, avatar and type
 * keys and decodes a nested nobleInfo object with a lenient Gson setup. It then posts a
 * NobleProtocol built from these values on RxBusHelper. packData writes only nobleInfo, nick and
 * uid. The shared intAsBooleanAdapter lets integer fields of NobleInfo accept booleans and numeric
 * strings.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.orhanobut.logger.Logger;
import com.dratavan.xchat_android_core.noble.NobleInfo;
import com.dratavan.xchat_android_core.noble.NobleProtocol;
import com.dratavan.xchat_android_library.bus.RxBusHelper;

import java.io.IOException;

/**
 * 贵族相关消息
 *
 */
public class NobleAttachment extends CustomAttachment {

    public int type;
    /**
     * Set by the constructor to the second type value.
     */
    public int mSecond;
    public NobleInfo nobleInfo; // 贵族信息
    public String msg; //公共文字信息

    public String nick; //用户昵称

    public String avatar; //用户头图
    public long uid;

    // 同时接受布尔值、数字和字符串形式的整数
    private static final TypeAdapter<Integer> intAsBooleanAdapter = new TypeAdapter<Integer>() {
        // Writes integers as plain JSON numbers and nulls as JSON null, so only reading is
        // lenient.
        @Override public void write(JsonWriter out, Integer value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }
        @Override
        public Integer read(JsonReader in) throws IOException {
            JsonToken peek = in.peek();
            switch (peek) {
                case BOOLEAN:
                    // true reads as 1 and false as 0.
                    return in.nextBoolean() ? 1 : 0;
                case NULL:
                    in.nextNull();
                    return null;
                case NUMBER:
                    // nextInt throws NumberFormatException for a number that is not an exact int,
                    // such as 1.5.
                    return in.nextInt();
                case STRING:
                    // The string must hold a decimal integer: "12" gives 12, while "abc" throws
                    // NumberFormatException.
                    return Integer.parseInt(in.nextString());
                default:
                    // Arrays and objects reach this branch, and the exception fails the whole
                    // nobleInfo decode.
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
            }
        }
    };


    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        if (null != data) {
            Logger.i("收到贵族相关信息:%s",data.toJSONString());
            if (data.containsKey("msg")) {
                this.msg = data.getString("msg");
            }

            if(data.containsKey("nick")){
                this.nick = data.getString("nick");
            }
            if(data.containsKey("uid")){
                this.uid = data.getLong("uid");
            }
            if(data.containsKey("avatar")){
                this.avatar = data.getString("avatar");
            }

            if(data.containsKey("type")){
                this.type = data.getInteger("type");
            }

            if (data.containsKey("nobleInfo")) {
                JSONObject dataJson = data.getJSONObject("nobleInfo");
                if (dataJson != null) {
                    // The adapter is registered for both Integer and primitive int, so both boxed
                    // and unboxed integer fields of NobleInfo accept the lenient forms.
                    this.nobleInfo = new GsonBuilder()
                            .registerTypeAdapter(Integer.class, intAsBooleanAdapter)
                            .registerTypeAdapter(Integer.TYPE, intAsBooleanAdapter)
                            .create().fromJson(dataJson.toJSONString(), NobleInfo.class);
                }
            }
            // The event is built and posted after every non-null payload, even one missing most
            // keys. In that case it carries the fields' previous or default values. msg is not
            // copied into the event.
            NobleProtocol protocol = new NobleProtocol();
            protocol.setFirst(first);
            protocol.setSecond(second);
            NobleProtocol.DataBean dataBean = new NobleProtocol.DataBean();
            dataBean.setType(type);
            dataBean.setAvatar(avatar);
            dataBean.setNick(nick);
            dataBean.setUid(uid);
            dataBean.setNobleInfo(nobleInfo);
            protocol.setData(dataBean);

            RxBusHelper.post(protocol);

        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("nobleInfo", this.nobleInfo);

        jsonObject.put("nick", this.nick);
        jsonObject.put("uid", this.uid);
        return jsonObject;
    }

    public NobleAttachment(int first, int second) {
        super(first, second);
        this.mSecond = second;
    }
}

/*
 * Holds a message, a nickname, a user id and an effect string for an attachment whose header and
 * subtype come from the caller. Parsing reads each key only when it is present, and packing always
 * writes all four keys.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class CarAttachment extends CustomAttachment {
	public int mSecond;
	public String msg;
	public String nick;
	public long uid;
	public String effect;


	public CarAttachment(int mFirst, int mSecond){
        super(mFirst, mSecond);
		// The subtype goes to the superclass and is also kept in this class's own public field.
		this.mSecond = mSecond;
	}

    @Override
    protected void parseData(JSONObject data) {
	    super.parseData(data);

        // A null data object leaves all four fields at their current values, so a new object keeps
        // null strings and uid 0.
        if (data != null) {
            if (data.containsKey("msg")) {
                msg = data.getString("msg");
            }
            if (data.containsKey("nick")) {
                nick = data.getString("nick");
            }
            if (data.containsKey("uid")) {
                // getLong returns a boxed Long, so a key that is present but holds null throws
                // when it is unboxed into the long field.
                uid = data.getLong("uid");
            }
            if (data.containsKey("effect")) {
                effect = data.getString("effect");
            }
        }
    }


    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
		// All four keys are written every time, including null strings and a uid of 0 when they
		// were never set.
		data.put("effect", effect);
		data.put("msg", msg);
		data.put("nick", nick);
		data.put("uid", uid);
        return data;
    }
}

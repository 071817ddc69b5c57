/*
 * Carries a result code and message from PaymentActivity back to its caller, parceled into the
 * result Intent. Codes are strings: CODE_SUCCESS and CODE_FAIL are used as they are, the int codes
 * go through String.valueOf, and channel codes are passed as given.
 */
package com.dratavan.xchat_android_core.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class PaymentResult implements Parcelable {

    public static final String CODE_SUCCESS = "0", CODE_FAIL = "-1";
    public static final int CODE_SHOW_PAYMENT_PSW =-100,
    CODE_UNION_PAY_WAITING_FOR_RESULT=-101;

    private String code, msg;

    public PaymentResult() {
    }

    public PaymentResult(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.msg);
    }

    /**
     * Reads code and then msg, the order writeToParcel writes them in; changing one order without
     * the other swaps the two fields.
     */
    protected PaymentResult(Parcel in) {
        this.code = in.readString();
        this.msg = in.readString();
    }

    public static final Parcelable.Creator<PaymentResult> CREATOR = new Parcelable.Creator<PaymentResult>() {
        @Override
        public PaymentResult createFromParcel(Parcel source) {
            return new PaymentResult(source);
        }

        @Override
        public PaymentResult[] newArray(int size) {
            return new PaymentResult[size];
        }
    };
}

package com.jzxiang.pickerview;

import com.jzxiang.pickerview.data.Type;

/**
 * Stands in for the pickerview library's TimePickerDialog under its scrambled name: the same
 * dialog, reporting to a {@link com.jzxiang.pickerview.c.a} listener.
 */
public class a_2 extends TimePickerDialog {

    com.jzxiang.pickerview.c.a listener;

    @Override
    void picked(long millis) {
        if (listener != null) {
            listener.a(this, millis);
        }
    }

    /** The dialog's builder: type, title, bounds, wheel wrapping, start time, colours, listener. */
    public static class a {
        private final a_2 settings = new a_2();

        public a a(Type type) {
            settings.type = type;
            return this;
        }

        public a a(String title) {
            settings.title = title;
            return this;
        }

        public a a(long minMillis) {
            settings.min = minMillis;
            return this;
        }

        public a b(long maxMillis) {
            settings.max = maxMillis;
            return this;
        }

        public a a(boolean cyclic) {
            settings.cyclic = cyclic;
            return this;
        }

        public a c(long currentMillis) {
            settings.current = currentMillis;
            return this;
        }

        public a a(int themeColor) {
            settings.themeColor = themeColor;
            return this;
        }

        public a b(int normalColor) {
            settings.normalColor = normalColor;
            return this;
        }

        public a c(int selectedColor) {
            settings.selectedColor = selectedColor;
            return this;
        }

        public a a(com.jzxiang.pickerview.c.a listener) {
            settings.listener = listener;
            return this;
        }

        public a_2 a() {
            a_2 dialog = new a_2();
            dialog.copy(settings);
            dialog.listener = settings.listener;
            return dialog;
        }
    }
}

/*
 * Handler that, on message 1, rebuilds the captured text so that each ImageSpan is paired with a
 * LinkSpan over the same range, then sets the result on the captured TextView. Only
 * SpannableStringBuilder text is rewritten; null text becomes an empty string, and that text or
 * any other non-builder text leaves the view unchanged.
 */
package com.synono.primary.module.training.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

class ImageSpanRefreshHandler extends Handler{

    final T06_DoExerciseActivity activity;
    private final CharSequence text;
    private final TextView view;

    ImageSpanRefreshHandler(T06_DoExerciseActivity activity, CharSequence text, TextView view) {
        this.activity = activity;
        this.text = text;
        this.view = view;
    }

    @Override
    public void handleMessage(Message message) {
        if(message.what == 1){
            CharSequence strBuilder = text !=null?text:"";
            if (strBuilder instanceof SpannableStringBuilder) {
                int length = strBuilder.length();
                SpannableStringBuilder builder = (SpannableStringBuilder) strBuilder;
                ImageSpan[] oldNameSpans = builder.getSpans(0, length, ImageSpan.class);
                SpannableStringBuilder newBuilder = new SpannableStringBuilder(strBuilder);
                // The copy keeps both the characters and the spans, so every span is cleared first
                // and only the image spans are reattached.
                newBuilder.clearSpans();
                for (ImageSpan span : oldNameSpans) {
                    LinkSpan newNameSpan = new LinkSpan(activity, span.getSource());
                    // The LinkSpan, made from the image's source, is added before the image span,
                    // using the range read from the original builder.
                    newBuilder.setSpan(newNameSpan, builder.getSpanStart(span), builder.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    newBuilder.setSpan(span, builder.getSpanStart(span), builder.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                view.setText(newBuilder);
            }
        }
    }

}

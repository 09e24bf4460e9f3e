/*
 * Attaches input restrictions to EditTexts. Each filter is appended to whatever filters the field
 * already has, so it stacks with filters from the layout or from earlier calls. One filter drops
 * emoji one code point at a time. Another strips everything but Chinese, letters, digits and
 * spaces and is followed by a length cap. An optional watcher keeps a clear button's visibility in
 * step with the text.
 */
package com.galvavan.androidApp.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Input filters for EditTexts.
 */
public class EditUtils {

    /** Characters other than Chinese, letters, digits and spaces. */
    private static final Pattern SPECIAL = Pattern.compile("[^\\u4E00-\\u9FA5a-zA-Z0-9 ]");

    /** Blocks emoji and other symbol characters while typing or pasting. */
    public static void showEditNoEmoji(EditText editText) {
        addFilter(editText, (source, start, end, dest, dstart, dend) -> {
            // kept stays null while every code point is accepted; returning null tells Android to
            // take the source unchanged.
            StringBuilder kept = null;
            for (int i = start; i < end; ) {
                // Walks by code point, so a surrogate pair is judged as one character.
                int cp = Character.codePointAt(source, i);
                int len = Character.charCount(cp);
                if (isEmoji(cp)) {
                    // On the first rejected code point, copies the accepted text before it. From
                    // then on only accepted code points are appended.
                    if (kept == null) kept = new StringBuilder(source.subSequence(start, i));
                } else if (kept != null) {
                    kept.appendCodePoint(cp);
                }
                i += len;
            }
            // When everything is rejected this is an empty builder, so the edit inserts nothing.
            return kept;
        });
    }

    /** As showEditNoEmoji, and shows clear only while the field has text. */
    public static void showEditNoEmoji(EditText editText, ImageView clear) {
        showEditNoEmoji(editText);
        // Set once for any text already present; after that the watcher keeps it current.
        clear.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** Allows only Chinese, letters, digits and spaces, at most maxLength characters. */
    public static void setEditTextInhibitInputSpeChat(EditText editText, int maxLength) {
        addFilter(editText, (source, start, end, dest, dstart, dend) -> {
            String input = source.subSequence(start, end).toString();
            // For example, pasting "ab#c" yields "abc". Input with nothing to strip returns null
            // and is kept as typed.
            return SPECIAL.matcher(input).find() ? SPECIAL.matcher(input).replaceAll("") : null;
        });
        // Added after the character filter, so the length cap counts the already-cleaned text.
        addFilter(editText, new InputFilter.LengthFilter(maxLength));
    }

    private static void addFilter(EditText editText, InputFilter filter) {
        // Copies the array into a mutable list before appending. Calling a setup method twice on
        // one field installs its filter twice.
        List<InputFilter> filters = new ArrayList<>(Arrays.asList(editText.getFilters()));
        filters.add(filter);
        editText.setFilters(filters.toArray(new InputFilter[0]));
    }

    private static boolean isEmoji(int cp) {
        int type = Character.getType(cp);
        // Counts as emoji any lone surrogate, any character of type OTHER_SYMBOL (so symbols such
        // as © are blocked too), the zero-width joiner, variation selector-16, and the whole range
        // U+1F000 to U+1FAFF.
        return type == Character.SURROGATE || type == Character.OTHER_SYMBOL
                || cp == 0x200D || cp == 0xFE0F || (cp >= 0x1F000 && cp <= 0x1FAFF);
    }
}

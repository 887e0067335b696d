/*
 * Checks input against a regular expression that is compiled once, in the constructor.
 */
package com.veltevik.in2cable_collection.materialedittext.validation;

import java.util.regex.Pattern;

public class RegexpValidator extends METValidator {

        private Pattern pattern;

        /**
         * @param errorMsg  Error Message
         * @param regexpStr Regular Expression
         */
        public RegexpValidator(String errorMsg, String regexpStr) {
                super(errorMsg);
                // An invalid expression throws PatternSyntaxException here, when the validator is
                // built.
                pattern = Pattern.compile(regexpStr);
        }
        @Override
        public boolean isValid(CharSequence text, boolean isEmpty) {
                // matches() needs the whole text to match, not just part of it, and isEmpty is
                // ignored.
                return pattern.matcher(text).matches();
        }
}

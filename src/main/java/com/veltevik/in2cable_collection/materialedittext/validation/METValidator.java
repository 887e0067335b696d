package com.veltevik.in2cable_collection.materialedittext.validation;

/**
 * Base of the text validators: keeps the message to show when isValid turns the text down.
 */
public abstract class METValidator {

    /**
     * Protected so subclasses can read or replace the message.
     */
    protected String errorMessage;

    public METValidator(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public abstract boolean isValid(CharSequence text, boolean isEmpty);
}

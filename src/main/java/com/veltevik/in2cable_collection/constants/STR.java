package com.veltevik.in2cable_collection.constants;

/**
 * The string constants under the short name LocalData_staff implements; they are String_Constants'.
 */
public interface STR extends String_Constants {
}

/*
 * Stand-in for Firebase's DatabaseReference, which no registry serves here. PreferencesActivity
 * only declares a field of this type, so a plain type lets the app compile.
 */
package com.google.firebase.database;

/**
 * Empty here, unlike Firebase's class, which has child and setValue.
 */
public class DatabaseReference {
}

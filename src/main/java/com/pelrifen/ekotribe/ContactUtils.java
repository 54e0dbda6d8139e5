/*
 * Wraps three contact tasks on the device: placing a call only when CALL_PHONE is granted, finding
 * the display name stored for a number, and inserting a new contact as one batch of provider
 * operations. The methods share no state and can be called in any order, each working through the
 * Context it is given. callIfPermitted and addContact report failure as false, and findContactName
 * returns null when no contact matches.
 */
package com.pelrifen.ekotribe;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class ContactUtils {
    /**
     * Starts the call when CALL_PHONE is granted; returns false, without calling, otherwise.
     */
    public static boolean callIfPermitted(@NonNull Context context, @NonNull String phone) {
        // The check comes first because ACTION_CALL dials without asking the user, and starting it
        // without the permission throws a SecurityException.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        // Uri.fromParts encodes the number as the tel: URI's scheme-specific part, so a '#' in it
        // is escaped instead of starting a fragment.
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phone, null)));
        return true;
    }

    /**
     * Returns the display name of the contact holding the number, or null when there is none.
     */
    @Nullable
    public static String findContactName(@NonNull Context context, @NonNull String phone) {
        // Uri.encode keeps a '/' or a space in the number from breaking the path that is appended
        // to the filter URI.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
        // Only DISPLAY_NAME is projected, so column 0 below is that name.
        Cursor c = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        // A null cursor is read as no match.
        if (c == null) return null;
        try {
            // When several contacts share the number only the first row is used; an empty cursor
            // gives null.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            // The finally block closes the cursor whether the read returns normally or throws.
            c.close();
        }
    }

    /**
     * Inserts a contact with its name, phone and, when not null, email.
     */
    public static boolean addContact(@NonNull Context context, @NonNull String name, @NonNull String phone, @Nullable String email) {
        // All inserts go into one applyBatch call, so the raw contact and its data rows are
        // written together.
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // A null account type and name give a contact kept on the device, not tied to a sync
        // account.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        // The back reference to index 0 takes the raw contact id from the first insert's result,
        // so that insert must stay first in the list.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                .build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                .build());
        // Only null skips the email row; an empty string would still be inserted as an empty
        // address.
        if (email != null) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, email)
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                    .build());
        }

        try {
            // The result array is discarded; reaching the next line means the whole batch was
            // applied.
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            return true;
        } catch (RemoteException | OperationApplicationException e) {
            // Either exception gives only false, with no detail on which operation failed.
            return false;
        }
    }
}

/*
 * Waits until the server's store holds an SMS code for the phone, then returns it, reading the
 * store under its monitor each time.
 */
package com.galvavan.androidApp.account;

import com.galvavan.androidApp.ServerTestBase;

/** The SMS codes the stand-in server sends. */
public abstract class AccountTestBase extends ServerTestBase {

    /** The code the server sent to the phone, once it has sent one. */
    protected static String awaitCode(String mobile) {
        await(() -> {
            synchronized (server.store) {
                return server.store.smsCodes.containsKey(mobile);
            }
        });
        synchronized (server.store) {
            return server.store.smsCodes.get(mobile);
        }
    }
}

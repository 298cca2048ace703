/*
 * Callback interface with four methods: booking submission, cancel, deposit submission and payment
 * result. Every string parameter is marked @NotNull, a contract for callers that is not checked at
 * runtime.
 */
package com.teldevia.serve.callback;

import org.jetbrains.annotations.NotNull;

public interface BookingCallback {
    void submitBooking(@NotNull String bookingTime,
                      @NotNull String content,
                      @NotNull String calledType);

    void onCancel();

    void submitDeposit(@NotNull String amount,
                      @NotNull String paymentMethod,
                      @NotNull String remarks);

    void onPayResult(@NotNull String paymentStatus,
                     @NotNull String no,
                     @NotNull String msg);
}

/*
 * Event with no fields; receiving its type is the whole message.
 */
package com.pellato.sbcn.mhtracker.event;

public class QrCodeErrorEvent {
}

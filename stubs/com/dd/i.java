// Stand-in for the state enum of the circular progress button widget (com.dd.i), used with
// com.dd.CircularProgressButtonIcon.
package com.dd;

public enum i {
    IDLE, WAITING, PROGRESS, COMPLETE
}

/*
 * Lists five kinds of row as plain constants that carry no data or behavior.
 */
package com.pribevel.enums

enum class EAboutRowType {
    APP_VERSION,
    PRIVACY_POLICY,
    FIREBASE_TOKEN,
    CREDIT,
    WRITE_US
}

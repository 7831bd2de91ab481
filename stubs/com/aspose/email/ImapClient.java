/*
 * Stand-in for Aspose.Email's ImapClient, which Maven Central does not serve: the converter only
 * declares an unused field of this type.
 */
package com.aspose.email;

public class ImapClient {
}

// Stand-in for the Easemob chat SDK's com.hyphenate.chat.EMOptions: the options EMClient.init takes (none are
// read by this stand-in).
package com.hyphenate.chat;

public class EMOptions {
}

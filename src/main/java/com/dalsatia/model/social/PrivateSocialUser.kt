/*
 * A SocialUser that passes -1 for both numeric arguments and false for all four flags.
 */
package com.dalsatia.model.social

class PrivateSocialUser() : SocialUser(-1, -1, false, false, false, false) {}

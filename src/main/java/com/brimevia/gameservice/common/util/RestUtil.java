/*
 * Fixed string constants for requests: action names under Action, and server URLs, a key and a
 * client version under Param, while Method holds nothing.
 */
package com.brimevia.gameservice.common.util;

public class RestUtil {

  public static final class Method {
  }


  public static final class Action {

    public static final String SIGN_UP = "sign_in";

    public static final String PLAY_GAME = "play_game";

    public static final String BIND_SNS = "bind_sns_account";

    public static final String UPDATE_USER = "update_user";

    public static final String REFRESH_USER_COINS = "refresh_user_coins";

  }


  public static final class Param {

    /**
     * Test and formal base URLs; nothing in this class chooses between them.
     */
    public static final String TEST_SERVER_URL = "http://test.gameservice.example:8010";

    public static final String FORMAL_SERVER_URL = "https://api.gameservice.example";

    public static final String FETCH_OFFER_URL = "https://offers.gameservice.example/prod/offer/v1/list";

    public static final String SECRECT_KEY = "SECRET_KEY_PLACEHOLDER";

    public static final String CLIENT_VERSION = "";


  }

}

/*
 * Captures the generic type ArrayList<CitysBean> at runtime by subclassing Guava's TypeToken.
 */
package com.melrinex.app.library.splash

import com.google.common.reflect.TypeToken
import com.melrinex.app.library.home.response.CitysBean

public class CitysTypeToken: TypeToken<ArrayList<CitysBean>>() {

}

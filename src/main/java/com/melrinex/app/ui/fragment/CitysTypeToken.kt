package com.melrinex.app.ui.fragment

import com.google.gson.reflect.TypeToken
import com.melrinex.app.entity.CitysBean

//因为gson不能直接解析集合数组，所以要通过TypeToken去构造出一个Type,
class CitysTypeToken: TypeToken<ArrayList<CitysBean>>()

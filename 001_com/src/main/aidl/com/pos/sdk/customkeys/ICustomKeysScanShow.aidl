package com.pos.sdk.customkeys;

import com.pos.sdk.customkeys.CustomKeysResultBean;

interface ICustomKeysScanShow {
    void show(in CustomKeysResultBean bean);
}

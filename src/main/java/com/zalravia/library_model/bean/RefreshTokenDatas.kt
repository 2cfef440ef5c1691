/*
 * RefreshTokenDatas declares no fields or methods and carries no data.
 */
package com.zalravia.library_model.bean

class RefreshTokenDatas

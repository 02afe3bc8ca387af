package com.eltarex.stream.data.entities

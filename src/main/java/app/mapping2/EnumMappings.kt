package app.mapping2

CREATE TABLE IF NOT EXISTS hotel (
    id SERIAL PRIMARY KEY,
    created_at TIMESTAMP NOT NULL,
    updated_at TIMESTAMP,
    name TEXT NOT NULL,
    nickname TEXT NOT NULL UNIQUE
);

CREATE TABLE IF NOT EXISTS setting (
    id SERIAL PRIMARY KEY,
    created_at TIMESTAMP NOT NULL,
    updated_at TIMESTAMP,
    server_url TEXT NOT NULL,
    log_level TEXT NOT NULL,
    auth_type INTEGER NOT NULL,
    internationalization BOOLEAN NOT NULL,
    guestcenter_integration BOOLEAN NOT NULL,
    guestcenter_host TEXT,
    guestcenter_ssl BOOLEAN NOT NULL,
    sip_integration BOOLEAN NOT NULL,
    sip_host TEXT,
    sip_user TEXT,
    sip_password TEXT,
    txgain INTEGER NOT NULL,
    rxgain INTEGER NOT NULL,
    hotel INTEGER NOT NULL UNIQUE REFERENCES hotel (id)
);

CREATE TABLE IF NOT EXISTS role (
    id SERIAL PRIMARY KEY,
    created_at TIMESTAMP NOT NULL,
    updated_at TIMESTAMP,
    name TEXT NOT NULL,
    hotel INTEGER NOT NULL REFERENCES hotel (id),
    UNIQUE (hotel, name)
);

CREATE TABLE IF NOT EXISTS permission (
    id SERIAL PRIMARY KEY,
    created_at TIMESTAMP NOT NULL,
    updated_at TIMESTAMP,
    name TEXT NOT NULL UNIQUE,
    description TEXT
);

CREATE TABLE IF NOT EXISTS role_permission (
    role INTEGER NOT NULL REFERENCES role (id),
    permission INTEGER NOT NULL REFERENCES permission (id),
    created_at TIMESTAMP NOT NULL,
    updated_at TIMESTAMP,
    PRIMARY KEY (role, permission)
);

CREATE TABLE IF NOT EXISTS _user (
    id SERIAL PRIMARY KEY,
    created_at TIMESTAMP NOT NULL,
    updated_at TIMESTAMP,
    name TEXT NOT NULL,
    login TEXT NOT NULL,
    password TEXT NOT NULL,
    active BOOLEAN NOT NULL,
    hotel INTEGER NOT NULL REFERENCES hotel (id),
    UNIQUE (hotel, login)
);

CREATE TABLE IF NOT EXISTS role_user (
    role INTEGER NOT NULL REFERENCES role (id),
    _user INTEGER NOT NULL REFERENCES _user (id),
    created_at TIMESTAMP NOT NULL,
    updated_at TIMESTAMP,
    PRIMARY KEY (role, _user)
);

CREATE TABLE IF NOT EXISTS room (
    id SERIAL PRIMARY KEY,
    created_at TIMESTAMP NOT NULL,
    updated_at TIMESTAMP,
    number TEXT NOT NULL,
    message TEXT,
    hotel INTEGER NOT NULL REFERENCES hotel (id)
);

CREATE TABLE IF NOT EXISTS phone (
    id SERIAL PRIMARY KEY,
    created_at TIMESTAMP NOT NULL,
    updated_at TIMESTAMP,
    name TEXT,
    number TEXT,
    type TEXT,
    color TEXT,
    room INTEGER REFERENCES room (id),
    setting INTEGER REFERENCES setting (id)
);

CREATE TABLE IF NOT EXISTS image (
    id SERIAL PRIMARY KEY,
    created_at TIMESTAMP NOT NULL,
    updated_at TIMESTAMP,
    src TEXT NOT NULL,
    type INTEGER NOT NULL,
    _user INTEGER REFERENCES _user (id),
    room INTEGER REFERENCES room (id),
    setting INTEGER REFERENCES setting (id)
);

-- A rating outlives its room, not its hotel's setting
CREATE TABLE IF NOT EXISTS rating (
    id SERIAL PRIMARY KEY,
    created_at TIMESTAMP NOT NULL,
    updated_at TIMESTAMP,
    name TEXT,
    rating INTEGER,
    experience INTEGER,
    message TEXT,
    room INTEGER REFERENCES room (id) ON DELETE SET NULL,
    setting INTEGER NOT NULL REFERENCES setting (id) ON DELETE CASCADE
);

CREATE TABLE IF NOT EXISTS _authorization (
    id SERIAL PRIMARY KEY,
    created_at TIMESTAMP NOT NULL,
    updated_at TIMESTAMP,
    expire TIMESTAMP,
    room INTEGER REFERENCES room (id)
);

CREATE TABLE IF NOT EXISTS client (
    id SERIAL PRIMARY KEY,
    created_at TIMESTAMP NOT NULL,
    updated_at TIMESTAMP,
    name TEXT,
    phone TEXT,
    auth INTEGER REFERENCES _authorization (id)
);

CREATE TABLE IF NOT EXISTS call (
    id SERIAL PRIMARY KEY,
    created_at TIMESTAMP NOT NULL,
    updated_at TIMESTAMP,
    duration TIME,
    rating INTEGER,
    number_from TEXT,
    number_to TEXT,
    message TEXT,
    client INTEGER REFERENCES client (id)
);

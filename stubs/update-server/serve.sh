#!/bin/sh
# Stand-in for the app's update server: builds `database` from data.sql, writes `version` (the first
# argument, 1 by default) and serves both on 127.0.0.1:8000 until stopped.
cd "$(dirname "$0")" && mkdir -p www && rm -f www/database || exit 1
python3 -c "import sqlite3; db = sqlite3.connect('www/database'); db.executescript(open('data.sql').read()); db.close()" || exit 1
echo "${1:-1}" > www/version
exec python3 -m http.server 8000 --bind 127.0.0.1 --directory www

#!/usr/bin/env bash
# usage: prefix-update.sh [telein_prefixos.csv]
. "$(dirname "$0")/load.sh"
load telein_prefixos "$1"
